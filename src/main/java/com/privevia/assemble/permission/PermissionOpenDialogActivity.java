/*
 * Shows a centred, dialog-style screen that lists the entries in the shared static list, each row
 * with a button to grant that permission. Whether an entry counts as granted is kept in
 * SharedPreferences under the permission type's name, and each row binding reads it back from
 * there. onResume re-checks the types the system can report (overlay, write settings and runtime
 * permissions) and stores the result. For the other types, the button opens a settings page and
 * then asks the user to confirm by hand. Runtime permissions go through
 * FileUtils.requestPermissions, with a callback that is given this activity and the entry.
 */
package com.privevia.assemble.permission;

import app.core.util.FileUtils;
import context.AppContextHolder;
import app.dialog.custom.CustomDialog;
import app.util.Logger;
import app.util.ToastUtil;
import permission.AnswerPhoneGrantCallback;
import permission.PermissionGrantCallback;
import permission.ContactGrantCallback;
import permission.LocationGrantCallback;
import permission.PermissionCloseClickListener;
import permission.PermissionSwitchListener;
import permission.PhoneStateGrantCallback;
import permission.StorageGrantCallback;
import app.permission.autostart.AutoStartHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.belrirel.asmr.R;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionOpenDialogActivity extends Activity {



    /**
     * Callers fill this static list before starting the activity. onCreate passes it to the
     * adapter, and onResume iterates it.
     */
    public static List<PermissionEntity> entities = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_permission_open_dialog);
        Window window = this.getWindow();
        Display display = this.getWindowManager().getDefaultDisplay();
        View decorView = window.getDecorView();
        // Clearing the decor padding keeps the window's own padding from shrinking the content
        // inside the computed width.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window takes 80% of the display width and wraps its content height. For example, a
        // 1080 px wide display gives (int)(1080 * 0.8) = 864 px.
        wl.width = (int) (display.getWidth() * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(wl);

        // Touches outside the window do not finish the activity.
        this.setFinishOnTouchOutside(false);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new PermissionCloseClickListener(this));
        titleView = findViewById(com.privevia.base.R.id.tv_title);
        titleView.setText("");
        recyclerView = findViewById(R.id.recyclerview_permission);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionOpenAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter receives the entries only here. Later changes are made to the same entries
        // in place and shown through notifyDataSetChanged.
        adapter.setItems(entities);

        checkBox = findViewById(R.id.checkbox_opened);
        checkBox.setOnCheckedChangeListener(new PermissionSwitchListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These views are assigned in onCreate and are used by onResume and the click handlers.
     */
    public RecyclerView recyclerView;
    public PermissionOpenAdapter adapter;
    public View closeView;
    public TextView titleView;
    public CheckBox checkBox;

    @Override
    public void onResume() {
        // This runs each time the screen returns to the front, including after a settings page or
        // PermissionRequestActivity started from here closes. AUTO_START, NOTIFICATION_LISTEN,
        // BACKGROUND_SHOW and LOCK_SCREEN_SHOW are not re-checked; in this file only the
        // confirmation dialog sets their stored flag.
        super.onResume();

        int sdk = Build.VERSION.SDK_INT;
        for (PermissionEntity entity : entities) {
            if (entity.getPermissionType() == PermissionType.TOAST) {
                //判断悬浮窗口权限是否打开
                boolean permission = true;
                Context context = getApplicationContext();
                // Settings.canDrawOverlays exists only from API 23, so older versions query
                // AppOpsManager through a reflective lookup of the int-op overload of
                // checkOpNoThrow.
                if (sdk < 23) {
                    AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    try {
                        Class<AppOpsManager> c = AppOpsManager.class;
                        Method m = c.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                        m.setAccessible(true);
                        // Outside an incoming binder call, getCallingUid returns the app's own
                        // uid. Any mode other than MODE_ALLOWED counts as not granted.
                        int result = (Integer) m.invoke(ops, 24, Binder.getCallingUid(), context.getPackageName());
                        permission = (result == AppOpsManager.MODE_ALLOWED);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                } else if (sdk >= 23) {
                    permission = Settings.canDrawOverlays(context);
                }

                if (permission) {
                    // setPermissionOpened writes the flag to SharedPreferences as well as the
                    // field, so the result outlives this activity.
                    entity.setPermissionOpened(true);
                } else {
                    entity.setPermissionOpened(false);
                }
                // Each updated entry triggers a full rebind, and every row re-reads its stored
                // flag.
                adapter.notifyDataSetChanged();
            } else if (entity.getPermissionType() == PermissionType.SYSTEM_SETTINGS) {
                //6.0 以上需要特殊处理
                boolean permission = true;
                // Below API 23 no check is made, so the entry is stored as granted.
                if (sdk >= 23) {
                    Log.i("canWriteSetting", "canWriteSetting,sdk>=23");
                    permission = Settings.System.canWrite(this);
                    if (!permission) {
                        Log.i("canWriteSetting", "canWriteSetting,Applications do not have permission to write settings");
                    }
                }

                if (permission) {
                    entity.setPermissionOpened(true);
                } else {
                    entity.setPermissionOpened(false);
                }
                adapter.notifyDataSetChanged();
            } else if (entity.getPermissionType() == PermissionType.CALL_LOG) {
                // The entry takes whatever FileUtils reports for this pair of permissions,
                // replacing the stored flag on every resume.
                boolean permission = FileUtils.hasAllPermissions(this, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
                entity.setPermissionOpened(permission);
                adapter.notifyDataSetChanged();
            } else if (entity.getPermissionType() == PermissionType.STORAGE) {
                boolean permission = FileUtils.hasAllPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                entity.setPermissionOpened(permission);
                adapter.notifyDataSetChanged();
            } else if (entity.getPermissionType() == PermissionType.CONTACT) {
                boolean permission = FileUtils.hasAllPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
                entity.setPermissionOpened(permission);
                adapter.notifyDataSetChanged();
            } else if (entity.getPermissionType() == PermissionType.ANSWER_PHONE) {
                // Unlike the pairs above, this type and the two below check a single permission.
                boolean permission = FileUtils.hasPermission(this, Manifest.permission.ANSWER_PHONE_CALLS);
                entity.setPermissionOpened(permission);
                adapter.notifyDataSetChanged();
            } else if (entity.getPermissionType() == PermissionType.LOCATION) {
                boolean permission = FileUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                entity.setPermissionOpened(permission);
                adapter.notifyDataSetChanged();
            } else if (entity.getPermissionType() == PermissionType.PHONE_STATE) {
                boolean permission = FileUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
                entity.setPermissionOpened(permission);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Used after opening a settings page whose outcome the app does not read. The user's answer
     * becomes the entry's stored flag, and the list rebinds. The dialog is shown right after
     * startActivity, so it is waiting when the user comes back.
     */
    public void showToggleDialog(PermissionEntity entity) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.title = "是否已开启【" + entity.getPermissionType().getTitle() + "】";

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Answering "not enabled" stores false, so the row keeps its active button for
                // another try.
                entity.setPermissionOpened(false);
                adapter.notifyDataSetChanged();
            }
        };
        dialog.negativeText = "未开启";
        dialog.negativeListener = cancelListener;

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Answering "enabled" stores true, so the next bind shows the row as opened and
                // drops its click listener.
                entity.setPermissionOpened(true);
                adapter.notifyDataSetChanged();
            }
        };
        dialog.positiveText = "已开启";
        dialog.positiveListener = okListener;
        dialog.show();
    }


    /**
     * This is an inner class so its click handlers can call the activity's startActivity,
     * getPackageName and showToggleDialog.
     */
    public class PermissionOpenAdapter extends ListBaseAdapter<PermissionEntity> {
        public PermissionOpenAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bm_item_permission_open_dialog;
        }

        @Override
        public void convert(SuperViewHolder holder, int position) {
            // items is the list handed in through setItems in onCreate.
            final PermissionEntity entity = items.get(position);
            TextView titleView = holder.findView(com.privevia.base.R.id.tv_title);
            titleView.setText(entity.getPermissionType().getTitle());

            TextView descView = holder.findView(R.id.tv_desc);
            descView.setText(entity.getPermissionType().getDesc());

            Button button = holder.findView(R.id.btn_oprate);
            // The flag is re-read from SharedPreferences on every bind. Entries of the same type
            // therefore always show the same state.
            boolean permissionOpened = entity.isPermissionOpened();
            button.setBackgroundResource(permissionOpened ? R.drawable.bm_btn_permission_open_oprated : R.drawable.bm_btn_permission_open_oprate);
            button.setTextColor(Color.parseColor(permissionOpened ? "#11AEFF" : "#FFFFFF"));
            button.setText(permissionOpened ? "已开启" : "开启");
            // Views are recycled, so an opened row must clear any listener left over from an
            // unopened row that used the same view.
            if (permissionOpened) {
                button.setOnClickListener(null);
            } else {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionType type = entity.getPermissionType();
                        // TOAST does not show the confirmation dialog because onResume re-checks
                        // the overlay permission when the user returns.
                        if (type == PermissionType.TOAST) {
                            //授予悬浮窗权限
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            // The package URI points the overlay settings page at this app.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        } else if (type == PermissionType.AUTO_START) {
                            // The brand is matched case-insensitively against five makers. Other
                            // brands open no page, but the confirmation dialog still appears.
                            String brand = Build.MANUFACTURER;
                            Logger.debug("brand:" + brand);
                            AutoStartHelper.index = 0;
                            String lowerBrand = brand.toLowerCase();
                            if ("huawei".equalsIgnoreCase(lowerBrand)) {
                                AutoStartHelper.openHuaweiSettings(PermissionOpenDialogActivity.this);
                            } else if ("xiaomi".equalsIgnoreCase(lowerBrand)) {
                                AutoStartHelper.openMiuiSettings(PermissionOpenDialogActivity.this);
                            } else if ("vivo".equalsIgnoreCase(lowerBrand)) {
                                AutoStartHelper.openVivoSettings(PermissionOpenDialogActivity.this);
                            } else if ("oppo".equalsIgnoreCase(lowerBrand)) {
                                AutoStartHelper.openOppoSettings(PermissionOpenDialogActivity.this);
                            } else if ("samsung".equalsIgnoreCase(lowerBrand)) {
                                AutoStartHelper.openSamsungSettings(PermissionOpenDialogActivity.this);
                            }
                            showToggleDialog(entity);
                        } else if (type == PermissionType.LOCK_SCREEN_SHOW) {
                            // LOCK_SCREEN_SHOW and BACKGROUND_SHOW both open this app's details
                            // page in system settings.
                            String packageName = ToastUtil.getAppPackageName(PermissionOpenDialogActivity.this);
                            Uri packageURI = Uri.parse("package:" + packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            showToggleDialog(entity);
                        } else if (type == PermissionType.SYSTEM_SETTINGS) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            showToggleDialog(entity);
                        } else if (type == PermissionType.NOTIFICATION_LISTEN) {
                            //open config activity
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            startActivity(intent);
                            showToggleDialog(entity);
                        } else if (type == PermissionType.BACKGROUND_SHOW) {
                            //open app setting page
                            String packageName = ToastUtil.getAppPackageName(PermissionOpenDialogActivity.this);
                            Uri packageURI = Uri.parse("package:" + packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            showToggleDialog(entity);
                        } else if (type == PermissionType.CALL_LOG) {
                            // Runtime permissions get no confirmation dialog. The callback
                            // receives the outcome, and onResume re-checks the permissions on
                            // return.
                            FileUtils.requestPermissions(PermissionOpenDialogActivity.this, new PermissionGrantCallback(PermissionOpenDialogActivity.this,entity),
                                    Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG);
                        } else if (type == PermissionType.STORAGE) {
                            FileUtils.requestPermissions(PermissionOpenDialogActivity.this, new StorageGrantCallback(PermissionOpenDialogActivity.this,entity),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else if (type == PermissionType.CONTACT) {
                            FileUtils.requestPermissions(PermissionOpenDialogActivity.this, new ContactGrantCallback(PermissionOpenDialogActivity.this,entity),
                                    Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS);
                        } else if (type == PermissionType.ANSWER_PHONE) {
                            FileUtils.requestPermissions(PermissionOpenDialogActivity.this, new AnswerPhoneGrantCallback(PermissionOpenDialogActivity.this,entity),
                                    Manifest.permission.ANSWER_PHONE_CALLS);
                        } else if (type == PermissionType.LOCATION) {
                            FileUtils.requestPermissions(PermissionOpenDialogActivity.this, new LocationGrantCallback(PermissionOpenDialogActivity.this,entity),
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                        } else if (type == PermissionType.PHONE_STATE) {
                            FileUtils.requestPermissions(PermissionOpenDialogActivity.this, new PhoneStateGrantCallback(PermissionOpenDialogActivity.this,entity),
                                    Manifest.permission.READ_PHONE_STATE);
                        }
                    }
                });
            }
        }
    }

    /**
     * The permission type is the key for the stored flag, in the SharedPreferences file named by
     * sp_name. The flag reads as false until something writes it.
     */
    public static class PermissionEntity implements Serializable {
        private PermissionType permissionType;
        private boolean permissionOpened;

        private String sp_name = "sp_name_permission_status";

        public PermissionType getPermissionType() {
            return permissionType;
        }

        /**
         * This constructor leaves permissionType null. Both flag methods call name() on it, so
         * setPermissionType must be called first.
         */
        public PermissionEntity() {
        }

        public PermissionEntity(PermissionType permissionType) {
            this.permissionType = permissionType;
        }

        public boolean isPermissionOpened() {
            // Depends on AppContextHolder.context being set before any row is bound. The field is
            // overwritten with the stored value on each call.
            permissionOpened = AppContextHolder.context.getSharedPreferences(sp_name, Context.MODE_PRIVATE).getBoolean(permissionType.name(), false);
            Logger.debug("isPermissionOpened permissionType.name:" + permissionType.name() + "," + permissionOpened);
            return permissionOpened;
        }

        public PermissionEntity setPermissionOpened(boolean permissionOpened) {

            Logger.debug("setPermissionOpened permissionType.name:" + permissionType.name() + "," + permissionOpened);
            // Writes under the same file name and key that isPermissionOpened reads, so the next
            // bind sees this value.
            ToastUtil.putBoolean(sp_name, permissionType.name(), permissionOpened);
            this.permissionOpened = permissionOpened;
            return this;
        }

        public void setPermissionType(PermissionType permissionType) {
            this.permissionType = permissionType;
        }

    }

}
