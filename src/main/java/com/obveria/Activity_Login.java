/*
 * Signs a user in by checking the two fields and the connection, then posting the name and
 * password to the login endpoint. A non-null reply map counts as success: the credentials and four
 * reply fields go into the shared preferences that the other screens read, the home screen starts,
 * and this activity finishes so back does not return to it. A null body shows an
 * invalid-credentials toast, and a transport failure shows a server-error toast.
 */
package com.obveria;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obveria.utils.Class_ConnectionDetector;
import com.obveria.utils.RetrofitAPI;
import com.obveria.utils.RetrofitService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The launcher: signs a staff or management user in and opens the home screen. */
public class Activity_Login extends AppCompatActivity {

    EditText etUserName, etPassword;
    Class_ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xml_login);
        cd = new Class_ConnectionDetector(this);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so a field of only spaces counts as empty, and the
                // trimmed values are what is sent and stored.
                String userName = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (userName.equals("")) {
                    Toast.makeText(Activity_Login.this, "Please Enter User Name.!", Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(Activity_Login.this, "Please Enter Password.!", Toast.LENGTH_SHORT).show();
                } else if (cd.isConnectingToInternet()) {
                    login(userName, password);
                } else {
                    Toast.makeText(Activity_Login.this, "No Internet Connection.!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void login(final String userName, final String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        RetrofitAPI apiService = RetrofitService.getRetrofit().create(RetrofitAPI.class);
        apiService.login(map).enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                HashMap<String, String> user = response.body();
                // Retrofit gives a null body for any non-2xx status, so every rejected response
                // shows this message, not only a wrong password.
                if (user == null) {
                    Toast.makeText(Activity_Login.this, "Invalid User Name or Password.!", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor editor = getSharedPreferences(Class_Global.PREFERENCES, MODE_PRIVATE).edit();
                editor.putString("userName", userName);
                editor.putString("password", password);
                // A key the reply lacks gives null, and SharedPreferences treats putString with
                // null as removing the key, so readers then get their default.
                for (String key : new String[]{"userId", "loginType", "organisationStatus", "branchStatus"}) {
                    editor.putString(key, user.get(key));
                }
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // home screen started next already reads the new values.
                editor.apply();
                startActivity(new Intent(Activity_Login.this, Activity_Home.class));
                finish();
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                Toast.makeText(Activity_Login.this, "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
