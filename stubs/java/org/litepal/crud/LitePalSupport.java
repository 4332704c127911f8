// Stand-in for the LitePal library, written from its callers in this app; not the real library.
package org.litepal.crud;

import org.litepal.TableMapping;

/** Base class of row classes: one table per class (simple name, lower case), simple fields as columns. */
public class LitePalSupport {

    /** Inserts this object, or updates its row when its id is already set; sets the id after an insert. */
    public boolean save() {
        try {
            return TableMapping.save(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot save " + getClass().getName(), e);
        }
    }
}
