/*
 * User account entity carrying profile, login and membership fields plus an optional token object.
 * Most accessors just read or write public fields, but a few add rules. getSex defaults to 1, and
 * getToken falls back to an empty string. isVip tests for exactly 1, and toString masks the
 * password and appends the token's own text.
 */
package com.privevia.user.api.domain;

import app.util.Logger;

import java.io.Serializable;

/**
 * @des 用户信息实体
 */
public class UserDO implements Serializable {
     public Integer id;
     public String nickname;
     public String phone;
     /**
      * Held as given; toString prints only ****** or null in its place.
      */
     public String password;
     public String wxunionid;
     public String wechat;
     public String address;
     public Integer sex;
     public String headimg;
     public String login_type;
     public String create_time;
     public String email;
     public Integer vip;
     public String channel;// 渠道
     /**
      * May be null; getToken and toString both check for that before using it.
      */
     public UserTokenDO userTokenDO;

     public String getAddress() {
          return address;
     }

     public String getChannel() {
          return channel;
     }

     public String getCreate_time() {
          return create_time;
     }


     public String getEmail() {
          return email;
     }

     public String getHeadimg() {
          return headimg;
     }

     public Integer getId() {
          return id;
     }

     public String getLogin_type() {
          return login_type;
     }

     public String getNickname() {
          return nickname;
     }

     public String getPassword() {
          return password;
     }

     public String getPhone() {
          return phone;
     }

     public Integer getSex() {
          // A null sex reads as 1, so this getter never returns null despite its Integer type; for
          // example, setSex(null) followed by getSex() gives 1.
          return sex==null?1:sex;
     }

     public String getToken(){
          // Without a token object this logs and returns an empty string rather than null.
          if(userTokenDO!=null){
               return userTokenDO.getToken();
          }
          Logger.log("userTokenDO==null");
          return "";
     }

     public UserTokenDO getUserTokenDO() {
          return userTokenDO;
     }


     /**
      * Returns the raw value, which may be null; isVip gives the yes-or-no answer.
      */
     public Integer getVip() {
          return vip;
     }


     public String getWechat() {
          return wechat;
     }

     public String getWxunionid() {
          return wxunionid;
     }

     public boolean isVip(){
          // The null check comes before unboxing, so a null vip gives false; only exactly 1 gives
          // true, and 2, for example, gives false.
          return vip!=null && vip==1;
     }


     public void setAddress(String address) {
          this.address = address;
     }

     public void setChannel(String channel) {
          this.channel = channel;
     }

     public void setCreate_time(String create_time) {
          this.create_time = create_time;
     }

     public void setEmail(String email) {
          this.email = email;
     }

     public void setHeadimg(String headimg) {
          this.headimg = headimg;
     }

     public void setId(Integer id) {
          this.id = id;
     }

     public void setLogin_type(String login_type) {
          this.login_type = login_type;
     }

     public void setNickname(String nickname) {
          this.nickname = nickname;
     }

     public void setPassword(String password) {
          this.password = password;
     }

     public void setPhone(String phone) {
          this.phone = phone;
     }

     public void setSex(Integer sex) {
          this.sex = sex;
     }

     public void setUserTokenDO(UserTokenDO userTokenDO) {
          this.userTokenDO = userTokenDO;
     }

     public void setVip(Integer vip) {
          this.vip = vip;
     }

     public void setWechat(String wechat) {
          this.wechat = wechat;
     }

     public void setWxunionid(String wxunionid) {
          this.wxunionid = wxunionid;
     }


     @Override
     public String toString() {
          // Built field by field; email, vip and channel are not included.
          StringBuilder builder = new StringBuilder("UserDO{");
          builder.append("id=").append(id);
          builder.append(", nickname='").append(nickname).append('\'');
          builder.append(", phone='").append(phone).append('\'');
          // A set password shows as ******, an unset one as null, so the password itself never
          // appears in this text.
          builder.append(", password='").append(password == null ? null : "******").append('\'');
          builder.append(", wxunionid='").append(wxunionid).append('\'');
          builder.append(", wechat='").append(wechat).append('\'');
          builder.append(", address='").append(address).append('\'');
          builder.append(", sex=").append(sex);
          builder.append(", headimg='").append(headimg).append('\'');
          builder.append(", login_type='").append(login_type).append('\'');
          builder.append(", create_time='").append(create_time).append('\'');
          builder.append('}');
          // The token's own text follows a | only when a token object is present.
          if(userTokenDO!=null)
          builder.append("|").append(userTokenDO.toString());
          return builder.toString();
     }
}
