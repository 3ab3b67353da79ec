package com.obveria;

public class Class_Global {

    /** The shared-preferences file that sign-in writes and every screen reads. */
    public static final String PREFERENCES = "obveria_preferences";

    /** The school server's base URL: the server stand-in on this machine; tests point it elsewhere. */
    public static String BASE_URL = "http://localhost:8080/";
}
