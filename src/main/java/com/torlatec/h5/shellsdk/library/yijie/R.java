package com.torlatec.h5.shellsdk.library.yijie;

public final class R {
    public static final class id {
        public static final int btn_login_cancel = 2131034116;
        public static final int btn_login_fail = 2131034117;
        public static final int btn_login_success = 2131034115;
        public static final int et_inputName = 2131034113;
        public static final int et_inputPassWord = 2131034114;
    }
    
    public static final class layout {
        public static final int sy_test_login = 2130903042;
    }
}
