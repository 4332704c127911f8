/*
 * Each constant carries a title and a description that the permission list rows and the
 * confirmation prompt display. Only CALL_LOG has a description that differs from its title.
 */
package com.privevia.assemble.permission;

public enum PermissionType {
  // 自启动权限
  AUTO_START("自启动权限","自启动权限"),
  // 悬浮窗权限
  TOAST("悬浮窗权限","悬浮窗权限"),
  // 修改系统设置
  SYSTEM_SETTINGS("修改系统设置","修改系统设置"),
  // 通知使用权
  NOTIFICATION_LISTEN("通知使用权","通知使用权"),
  // 后台弹出界面
  BACKGROUND_SHOW("后台弹出界面","后台弹出界面"),
  // 锁屏展示
  LOCK_SCREEN_SHOW("锁屏展示","锁屏展示"),
  CALL_LOG("读取通话记录权限","获取来电号码"),
  STORAGE("存储权限","存储权限"),
  CONTACT("联系人权限","联系人权限"),
  ANSWER_PHONE("接听来电","接听来电"),
  LOCATION("位置权限","位置权限"),
  PHONE_STATE("获取手机状态","获取手机状态");

  PermissionType(String title, String desc) {
    this.title = title;
    this.desc = desc;
  }

  public String getTitle() {
    return title;
  }

  /**
   * The setters change the shared enum constant, so a new title or description applies across the
   * whole process. They return the constant so calls can be chained.
   */
  public PermissionType setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getDesc() {
    return desc;
  }

  public PermissionType setDesc(String desc) {
    this.desc = desc;
    return this;
  }

  private String title;
  private String desc;
}
