/*
 * Non-cancelable dialog that shows a message about needed permissions and reports the outcome
 * through PermissionDialogCallback. Callers set message, permissions and callback before calling
 * show(). show skips the dialog and reports a grant at once when every listed permission is
 * already held. The positive button dismisses the dialog, requests the permissions through
 * FileUtils and relays the result; the negative button dismisses it and reports a refusal.
 */
package permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.util.FileUtils;
import com.belrirel.asmr.R;

/**
 * 权限警告对话框
 */
public class PermissionWarningDialog extends Dialog {
    public String message;
    public String[] permissions;
    public PermissionDialogCallback callback;
    public PermissionWarningDialog(Context context) {
        super(context, R.style.BmCustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_permission_warming_dialog_layout);
        // The back button and taps outside can't close the dialog, so the user must pick one of
        // the two buttons.
        setCancelable(false);
        TextView tv_message = findViewById(R.id.tv_message);
        // The message is read only here, so changing it after the dialog is first created does not
        // update the text.
        tv_message.setText(message);
        Button btn_negative = findViewById(R.id.btn_negative);
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(callback != null){
                    callback.onRefused();
                }
            }
        });
        Button btn_positive = findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                FileUtils.requestPermissions(getContext(), new PermissionCallback() {
                    @Override
                    public void onRefused() {
                        if(callback != null){
                            callback.onRefused();
                        }
                    }

                    @Override
                    public void onGranted() {
                        if(callback != null){
                            callback.onGranted();
                        }
                    }
                }, permissions);
            }
        });
    }

    @Override
    public void show() {
        // A null or empty permissions array always shows the dialog; when every permission is held
        // and no callback is set, nothing happens.
        if(permissions != null && permissions.length > 0
                && FileUtils.hasAllPermissions(getContext(), permissions)){
            if(callback != null){
                callback.onGranted();
            }
        }else{
            super.show();
        }
    }

    public interface PermissionDialogCallback {
        /**
         * 已通过
         */
        void onGranted();
        /**
         * 未通过
         */
        void onRefused();
    }
}
