package com.mivorio.dev623844.app709098;

public final class SingletonHolder {

    /**
     * The nested holder defers creating the instance until Holder is first touched, and class
     * initialization makes that creation happen once.
     */
    static final class Holder {
        public static final SingletonHolder instance = new SingletonHolder();
    }

    private SingletonHolder() {
    }
}
