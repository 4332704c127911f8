/*
 * Display data for an invited user: nickname, avatar image and an add_award amount.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class InviteUserDO implements Serializable {
    public String nickname;
    public String headimg;
    public Double add_award;
}
