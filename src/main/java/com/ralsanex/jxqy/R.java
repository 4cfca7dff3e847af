package com.ralsanex.jxqy;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ic_splash=0x7f020001;
    }
    public static final class id {
        public static final int btn_login_cancel=0x7f050004;
        public static final int btn_login_fail=0x7f050005;
        public static final int btn_login_success=0x7f050003;
        public static final int et_inputName=0x7f050001;
        public static final int et_inputPassWord=0x7f050002;
        public static final int rl_splash=0x7f050000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int sy_test_login=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
