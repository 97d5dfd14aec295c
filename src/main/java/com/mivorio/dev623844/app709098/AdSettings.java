package com.mivorio.dev623844.app709098;

import java.util.HashMap;
import java.util.Map;

public final class AdSettings {

    /**
     * Whether each ad network (by its placement key) may show ads; a network without an entry may.
     */
    final Map<String, Boolean> networkEnabled = new HashMap<String, Boolean>();

    static AdSettings getInstance() {
        return Holder.instance;
    }

    /**
     * The nested holder defers creating the instance until Holder is first touched, and class
     * initialization makes that creation happen once.
     */
    static final class Holder {
        public static final AdSettings instance = new AdSettings();
    }

    private AdSettings() {
    }
}
