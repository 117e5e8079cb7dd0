package com.example.outinterface;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131820564;
        public static final int AppTheme = 2131820570;
    }

    public static final class string {
        private string() {
        }

        public static final int action_settings = 2131755201;
    }

    public static final class menu {
        private menu() {
        }

        public static final int main = 2131492882;
    }

    public static final class id {
        private id() {
        }

        public static final int action_settings = 2131296305;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 2131231630;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
    }
}
