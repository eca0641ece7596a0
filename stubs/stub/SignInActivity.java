package stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/** Stand-in for the WeChat / QQ sign-in service, not that service: it asks for the account to sign in as. */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText account = new EditText(this);
        new AlertDialog.Builder(this).setView(account)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = account.getText().toString();
                    setResult(RESULT_OK, new Intent().putExtra("action", "onComplete").putExtra("uid", name)
                            .putExtra("name", name).putExtra("loginWay", getIntent().getStringExtra("loginWay")));
                    finish();
                }).setNegativeButton("取消", (dialog, which) -> {
                    setResult(RESULT_CANCELED, new Intent().putExtra("action", "onCancel"));
                    finish();
                }).show();
    }
}
