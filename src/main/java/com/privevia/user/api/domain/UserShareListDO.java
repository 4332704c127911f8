package com.privevia.user.api.domain;

import java.io.Serializable;

public class UserShareListDO implements Serializable 
{
    /* 主键ID */
    public Integer id;

    /* 用户id */
	public Integer user_id;

    /* 用户账号 */
	public String user_phone;

    /* 交易订单号 */
	public String out_trade_no;
	
    /* 创建时间 */
	public String create_time;

    /*
     * 使用的分享码
     */
	public String use_share_code;

    /*
     * 支付金额
     */
	public Double pay_money;

    /*
     * 生成的分享金额
     */
	public Double gen_share_money;

	//是否提现
	public int cashed;
	
	/*
	 * APP包名
	 */
	public String app_package;

	public String getApp_package() {
		return app_package;
	}

	public Integer getCashed() {
		return cashed;
	}

	public String getCreate_time() {
		return create_time;
	}

	public Double getGen_share_money() {
		return gen_share_money;
	}

	public Integer getId() {
		return id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public Double getPay_money() {
		return pay_money;
	}

	public String getUse_share_code() {
		return use_share_code;
	}

	public Integer getUser_id() {
		return user_id;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setApp_package(String app_package) {
		this.app_package = app_package;
	}

	public void setCashed(Integer cashed) {
		this.cashed = cashed;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setGen_share_money(Double gen_share_money) {
		this.gen_share_money = gen_share_money;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setPay_money(Double pay_money) {
		this.pay_money = pay_money;
	}

	public void setUse_share_code(String use_share_code) {
		this.use_share_code = use_share_code;
	}

	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
}
