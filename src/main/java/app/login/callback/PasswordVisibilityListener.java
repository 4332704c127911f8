/*
 * Switches the password field between plain and masked display when the visibility check box
 * changes. Checked swaps in HideReturnsTransformationMethod so characters show; unchecked restores
 * PasswordTransformationMethod masking. Only the display changes, while the field's text stays as
 * it is.
 */
package app.login.callback;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.privevia.user.login.ui.LoginPwActivity;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final LoginPwActivity activity;

    public PasswordVisibilityListener(LoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //设置EditText文本为可见的
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //设置EditText文本为隐藏的
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
