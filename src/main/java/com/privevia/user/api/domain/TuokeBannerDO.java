package com.privevia.user.api.domain;

import java.io.Serializable;

/**
 * One banner of the detail screen: its title (also the tab's) and the customer service phone.
 */
public class TuokeBannerDO implements Serializable {
    /**
     * Both fields stay null until set, and nothing here checks them.
     */
    public String title;
    public String contact_phone;
}
