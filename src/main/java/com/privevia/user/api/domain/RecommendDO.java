/*
 * Recommended entry holding a package name, a name, a description, a gold amount and a received
 * flag.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class RecommendDO implements Serializable {
    public boolean isReceived;
    public String pkg;
    public String name;
    public String desc;
    public int gold;

}
