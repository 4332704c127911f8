package com.privevia.user.api.domain;

import java.io.Serializable;
import java.util.List;

public class UserShareDO implements Serializable 
{

    /*
     * 主键ID
     */
    public Integer id;

    /*
     * 用户id
     */
	public Integer user_id;

    /*
     * 用户账号
     */
	public String user_phone;

    /*
     * 可提现金额
     */
	public Double money;

    /*
     * 已提现金额
     */
	public Double money_cashed;

    /*
     * 推广码
     */
	public String share_code;

    /*
     * 推广码创建时间
     */
	public String create_time;

	/*
	 * APP包名
	 */
	public String app_package;
	
	public String cash_alipay_account;
	
	public String cash_alipay_name;
	
	public Integer cash_request;
	
	public Double share_code_money;
	
	public Double share_code_percent;
	
	public String getApp_package() {
		return app_package;
	}

	public String getCreate_time() {
		return create_time;
	}

	public Integer getId() {
		return id;
	}

	public Double getMoney() {
		if(money==null ) return 0D;
		else return money;
	}

	public Double getMoney_cashed() {
		if(money_cashed==null) return 0D;
		else return money_cashed;
	}

	public List<UserShareListDO> getShareList() {
		return shareList;
	}

	public String getShare_code() {
		return share_code;
	}

	public Double getShare_code_money() {
		if(share_code_money==null) return 0D;
		else return share_code_money;
	}

	public Double getShare_code_percent() {
		return share_code_percent;
	}

	public Integer getUser_id() {
		return user_id;
	}

	public String getUser_phone() {
		return user_phone;
	}

	/*
	 * 下线用户使用分享码的购买记录
	 */
	public List<UserShareListDO> shareList;

	public void setApp_package(String app_package) {
		this.app_package = app_package;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setMoney_cashed(Double money_cashed) {
		this.money_cashed = money_cashed;
	}

	public void setShareList(List<UserShareListDO> shareList) {
		this.shareList = shareList;
	}

	public void setShare_code(String share_code) {
		this.share_code = share_code;
	}

	public void setShare_code_money(Double share_code_money) {
		this.share_code_money = share_code_money;
	}

	public void setShare_code_percent(Double share_code_percent) {
		this.share_code_percent = share_code_percent;
	}

	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
	
}
