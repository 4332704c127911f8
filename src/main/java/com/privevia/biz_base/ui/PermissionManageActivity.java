/*
 * Shows a list of permissions, each row with a title, a purpose text and either a granted label or
 * a tappable request button. onCreate builds the PermissionItem list once, reading the current
 * grant state through FileUtils, and gives it to ListAdapter. A tap dispatches on the item's key.
 * AUTO_RECORD opens the system settings screen. MANAGE_EXTERNAL_STORAGE shows a dialog or a toast
 * and refreshes the row directly. The other keys call FileUtils.requestPermissions with a per-key
 * listener that receives this adapter and the tapped item.
 */
package com.privevia.biz_base.ui;

import app.core.util.FileUtils;
import app.util.DelayUtil;
import app.util.ToastShowTask;
import app.util.ToastUtil;
import app.dialog.custom.CustomDialog;
import app.permission.ui.ActivityCloseListener;
import app.permission.ui.ContactsToggleListener;
import app.permission.ui.CallLogToggleListener;
import app.permission.ui.LocationToggleListener;
import app.permission.ui.ManageStorageDialogListener;
import app.permission.ui.StorageToggleListener;
import app.permission.ui.PhoneStateToggleListener;
import app.permission.ui.CallPhoneToggleListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionManageActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ListAdapter listAdapter;
    /**
     * Inner (non-static) adapter so it can reach the enclosing activity through outerActivity();
     * its rows come from the items list that setItems fills.
     */
    public class ListAdapter extends ListBaseAdapter<PermissionItem> {

        public ListAdapter(Context context){
            super(context);
        }

        /**
         * Binds row i. The status view's text, colour and click listener all depend on
         * item.granted, so each bind sets all three.
         */
        @Override
        public void convert(SuperViewHolder superViewHolder, int i) {
            final PermissionItem item = items.get(i);

            TextView tv_permission_name = superViewHolder.findView(R.id.tv_permission_name);
            TextView tv_permission_desc = superViewHolder.findView(R.id.tv_permission_desc);
            TextView tv_permission_status = superViewHolder.findView(R.id.tv_permission_status);
            tv_permission_name.setText(item.title);
            tv_permission_desc.setText(item.description);
            if(item.granted){
                tv_permission_status.setText("已赋权");
                tv_permission_status.setTextColor(Color.parseColor("#a3a3a3"));
                // Rows are recycled, so the listener must be cleared here; otherwise a granted row
                // could keep the request handler of an earlier ungranted item.
                tv_permission_status.setOnClickListener(null);
            }else{
                tv_permission_status.setText("申请权限");
                tv_permission_status.setTextColor(Color.parseColor("#007AFF"));
                tv_permission_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Call auto-recording has no runtime permission to request, so the user is
                        // only sent to the general settings screen, and the row's state is not
                        // changed.
                        if("AUTO_RECORD".equals(item.key)){
                            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                            return;
                        }
                        if("MANAGE_EXTERNAL_STORAGE".equals(item.key)){
                            // All-files access exists only from Android 11 (R). On R or later
                            // without that access, a dialog explains the need and its positive
                            // button is handled by ManageStorageDialogListener; otherwise a toast
                            // reports the access as already held.
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
                                CustomDialog dialog = new CustomDialog(outerActivity());
                                dialog.title = "权限提醒";
                                dialog.message = "本程序需要您同意允许访问所有文件权限，才能检测录音文件（Android 11 手机）";
                                ManageStorageDialogListener dialogListener = new ManageStorageDialogListener(outerActivity());
                                dialog.positiveText = "打开权限";
                                dialog.positiveListener = dialogListener;
                                dialog.show();
                            }else{
                                DelayUtil.post(new ToastShowTask("已获得访问所有文件权限", Toast.LENGTH_SHORT));
                            }
                            // Recomputed right away from the current state, not from the dialog's
                            // outcome. If access is granted later in the settings screen, this row
                            // shows it only after a later tap or when the screen is built again.
                            item.granted = (Build.VERSION.SDK_INT<Build.VERSION_CODES.R || Environment.isExternalStorageManager());
                            notifyDataSetChanged();
                            return;
                        }
                        if("CONTACTS".equals(item.key)){
                            // Both contacts permissions are requested together; the listener gets
                            // the adapter and this item, the same pattern used for each key below.
                            FileUtils.requestPermissions(context, new ContactsToggleListener(ListAdapter.this, item), Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
                            return;
                        }
                        if("CALL_LOG".equals(item.key)){
                            FileUtils.requestPermissions(context, new CallLogToggleListener(ListAdapter.this, item), Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
                            return;
                        }
                        if("CALL_PHONE".equals(item.key)){
                            FileUtils.requestPermissions(context, new CallPhoneToggleListener(ListAdapter.this, item), Manifest.permission.CALL_PHONE);
                            return;
                        }
                        if("EXTERNAL_STORAGE".equals(item.key)){
                            FileUtils.requestPermissions(context, new StorageToggleListener(ListAdapter.this, item), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            return;
                        }
                        if("PHONE_STATE".equals(item.key)){
                            FileUtils.requestPermissions(context, new PhoneStateToggleListener(ListAdapter.this, item), Manifest.permission.READ_PHONE_STATE);
                            return;
                        }
                        if("LOCATION".equals(item.key)){
                            FileUtils.requestPermissions(context, new LocationToggleListener(ListAdapter.this, item), Manifest.permission.ACCESS_FINE_LOCATION);
                            // A key that matches no branch makes the tap do nothing.
                            return;
                        }
                    }
                });
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_permission;
        }

        /**
         * The anonymous click listener only sees context as a Context, so the dialog and its
         * listener take the activity from here instead.
         */
        final PermissionManageActivity outerActivity() {
            return PermissionManageActivity.this;
        }
    }

    /**
     * Set to this in onCreate and used as the Context for the adapter and the permission checks.
     */
    public PermissionManageActivity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_permission);
        // ToastUtil is initialised before any row can trigger a toast through ToastShowTask.
        ToastUtil.init(this);
        activity=this;
        findViewById(R.id.iv_back).setOnClickListener(new ActivityCloseListener(this));
        
        recyclerView = findViewById(R.id.recyclerView);
        listAdapter = new ListAdapter(activity);
        recyclerView.setAdapter(listAdapter);
        
        // Items are added in display order, so their order here is the order of the rows on
        // screen.
        List<PermissionItem> pList = new ArrayList<>();
        pList.add(new PermissionItem("MANAGE_EXTERNAL_STORAGE", 
                (Build.VERSION.SDK_INT<Build.VERSION_CODES.R || Environment.isExternalStorageManager()),
                 "文件管理权限",
                "申请目的：同步本地录音到服务端，如需使用网页端查看录音，请打开此权限。\n\n" +
                "打开方式：跳转后找到本软件的图标或者名字，打开对应的权限即可"));
        // Always starts as not granted because there is no check for it; the row keeps showing the
        // request button.
        pList.add(new PermissionItem("AUTO_RECORD",false,
                "通话自动录音权限",
                        "申请目的：生成通话录音，以用来随时查看跟客户的沟通录音记录。\n\n" +
                                "打开方式：跳转到手机设置页面，并在设置的上方搜索栏中输入通话自动录音等关键词，找打自动通话录音按钮，打开即可。"));
        pList.add(new PermissionItem("LOCATION",
                FileUtils.hasPermission(activity,Manifest.permission.ACCESS_FINE_LOCATION),
                "位置权限",
                "申请目的：在商家数据搜索界面自动定位等场景。"));
        pList.add(new PermissionItem("CONTACTS",
                FileUtils.hasAllPermissions(activity, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                "通讯录读写权限",
                "申请目的：保存客户联系方式到手机通讯录等场景。"));
        pList.add(new PermissionItem("CALL_LOG",
                FileUtils.hasAllPermissions(activity, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG),
                "通话记录权限",
                "申请目的：用于读取通话记录、保存客户通话记录到服务端等场景。"));
        pList.add(new PermissionItem("CALL_PHONE",
                FileUtils.hasPermission(activity, Manifest.permission.CALL_PHONE),
                "拨打电话权限",
                "申请目的：用于拨打电话，方便用户复盘电销记录等场景。"));
        pList.add(new PermissionItem("EXTERNAL_STORAGE",
                FileUtils.hasAllPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "存储权限",
                "申请目的：用于存储用户缓存、设置头像、保存通话记录等场景。"));
        pList.add(new PermissionItem("PHONE_STATE",
                FileUtils.hasPermission(activity,Manifest.permission.READ_PHONE_STATE),
                "设备状态",
                "申请目的：用于自动切换SIM卡、读取通话记录等场景。"));
        // setItems supplies the rows; the adapter was already attached to the RecyclerView above.
        listAdapter.setItems(pList);
        
    }

    /**
     * Mutable row model: the click handler for MANAGE_EXTERNAL_STORAGE writes granted directly and
     * then calls notifyDataSetChanged so the row is bound again.
     */
    public class PermissionItem{
        public String key;
        public boolean granted;
        public String title;
        public String description;

        public PermissionItem(String key, boolean granted, String title, String description) {
            this.key = key;
            this.granted = granted;
            this.title = title;
            this.description = description;
        }
    }
    public static final int DEFAULT_INT = 0;
}
