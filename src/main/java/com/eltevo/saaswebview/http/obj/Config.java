/*
 * Mirrors the config JSON as a tree of read-only beans. The top level holds scalar defaults and
 * one nested object per section: launcher, main tab bars, login, screen, title bar, status bar,
 * security, push and console. Gson fills the private fields by reflection, so the getters need no
 * setters; setLauncher is the only setter and lets the launcher section be replaced after parsing.
 * A key missing from the JSON leaves an int at 0, a boolean at false and an object or list at
 * null, so callers must check every nested getter for null. TitleBarBean serves both the top-level
 * title bar and each tab bar's own one.
 */
package com.eltevo.saaswebview.http.obj;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's app config (the document that main.json's configURI names), parsed with Gson.
 * Field names are the JSON keys.
 */
public class Config {
    private String baseURI;
    /**
     * Reads 0 when the key is absent, the same as an explicit 0.
     */
    private int versionInt;
    private String title;
    /**
     * Both default flags read false when their keys are absent.
     */
    private boolean defaultShowProgressBar;
    private boolean defaultShowTitleBar;
    private int userTimeout;
    /**
     * Null when the JSON has no launcher key; setLauncher can replace it after parsing.
     */
    private LauncherBean launcher;
    private MainBean main;
    private LoginBean login;
    private ScreenBean screen;
    private TitleBarBean titleBar;
    private ImmersiveStatusBarBean immersiveStatusBar;
    private SecurityBean security;
    private PushBean push;
    private ConsoleBean console;

    public String getBaseURI() {
        return baseURI;
    }

    public int getVersionInt() {
        return versionInt;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefaultShowProgressBar() {
        return defaultShowProgressBar;
    }

    public boolean isDefaultShowTitleBar() {
        return defaultShowTitleBar;
    }

    public int getUserTimeout() {
        return userTimeout;
    }

    public LauncherBean getLauncher() {
        return launcher;
    }

    public void setLauncher(LauncherBean launcher) {
        this.launcher = launcher;
    }

    public MainBean getMain() {
        return main;
    }

    public LoginBean getLogin() {
        return login;
    }

    public ScreenBean getScreen() {
        return screen;
    }

    public TitleBarBean getTitleBar() {
        return titleBar;
    }

    public ImmersiveStatusBarBean getImmersiveStatusBar() {
        return immersiveStatusBar;
    }

    public SecurityBean getSecurity() {
        return security;
    }

    public PushBean getPush() {
        return push;
    }

    public ConsoleBean getConsole() {
        return console;
    }

    /**
     * The launch-screen section: a wait in seconds, a banner address, one banner image and a list
     * of bannerFit groups.
     */
    public static class LauncherBean {
        private int waitSeconds;
        private String bannerURI;
        private ImageBean banner;
        /**
         * Null when absent. Each entry groups ImageBeans under one scale, which stays a string
         * here rather than a number.
         */
        private List<BannerFitBean> bannerFit;

        public int getWaitSeconds() {
            return waitSeconds;
        }

        public String getBannerURI() {
            return bannerURI;
        }

        public ImageBean getBanner() {
            return banner;
        }

        public List<BannerFitBean> getBannerFit() {
            return bannerFit;
        }

        public static class BannerFitBean {
            private String scale;
            private List<ImageBean> fits;

            public String getScale() {
                return scale;
            }

            public List<ImageBean> getFits() {
                return fits;
            }
        }
    }

    /** A launch image: banner, or one of a bannerFit's fits (widthPixel). */
    public static class ImageBean {
        /**
         * Nothing is converted here: stretch and backgroundColor stay raw strings, and widthPixel
         * is 0 when its key is absent.
         */
        private int widthPixel;
        private String uri;
        private String stretch;
        private String backgroundColor;

        public int getWidthPixel() {
            return widthPixel;
        }

        public String getUri() {
            return uri;
        }

        public String getStretch() {
            return stretch;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }

    public static class MainBean {
        private String monopolyUrl;
        /**
         * Null when absent; the entries keep the order of the JSON array.
         */
        private List<BarsBean> bars;

        public String getMonopolyUrl() {
            return monopolyUrl;
        }

        public List<BarsBean> getBars() {
            return bars;
        }

        public static class BarsBean {
            /**
             * The JSON key is "default", a Java keyword, so the field is named defaultX and mapped
             * with SerializedName; without the annotation Gson would look for a "defaultX" key and
             * leave this null.
             */
            @SerializedName("default")
            private DefaultBean defaultX;
            private HoverBean hover;
            /**
             * The tab bar's own title-bar settings, of the same type as the top-level titleBar;
             * null when the bar gives none.
             */
            private TitleBarBean titleBar;

            public DefaultBean getDefaultX() {
                return defaultX;
            }

            public HoverBean getHover() {
                return hover;
            }

            public TitleBarBean getTitleBar() {
                return titleBar;
            }

            public static class DefaultBean {
                private String url;
                private String action;
                private String iconURI;
                private String text;

                public String getUrl() {
                    return url;
                }

                public String getAction() {
                    return action;
                }

                public String getIconURI() {
                    return iconURI;
                }

                public String getText() {
                    return text;
                }
            }

            public static class HoverBean {
                private String iconURI;

                public String getIconURI() {
                    return iconURI;
                }
            }
        }
    }

    public static class LoginBean {
        /** Minutes. */
        private int timeout;
        /**
         * mode and the three URLs are plain strings, and each one whose key is absent is null.
         */
        private String mode;
        private String url;
        private String keepLoginStateUrl;
        private String successUrl;

        public int getTimeout() {
            return timeout;
        }

        public String getMode() {
            return mode;
        }

        public String getUrl() {
            return url;
        }

        public String getKeepLoginStateUrl() {
            return keepLoginStateUrl;
        }

        public String getSuccessUrl() {
            return successUrl;
        }
    }

    public static class ScreenBean {
        private String orientation;

        public String getOrientation() {
            return orientation;
        }
    }

    public static class TitleBarBean {
        /**
         * show and shadowEnabled read false when their keys are absent; the two colors are raw
         * strings.
         */
        private boolean show;
        private String backgroundColor;
        private String color;
        private boolean shadowEnabled;

        public boolean isShow() {
            return show;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getColor() {
            return color;
        }

        public boolean isShadowEnabled() {
            return shadowEnabled;
        }
    }

    public static class ImmersiveStatusBarBean {
        /**
         * enabled and allowTransparency read false when absent; backgroundColor and style are raw
         * strings.
         */
        private boolean enabled;
        private String backgroundColor;
        private String style;
        private boolean allowTransparency;

        public boolean isEnabled() {
            return enabled;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getStyle() {
            return style;
        }

        public boolean isAllowTransparency() {
            return allowTransparency;
        }
    }

    public static class SecurityBean {
        /**
         * Six integer limits, each 0 when its key is absent; nothing here checks their range or
         * units.
         */
        private int minimumPointsOfGestureLock;
        private int maximumUnlockAttempts;
        private int maximumLoginAttempts;
        private int loginFailedLockTime;
        private int screenTimeout;
        private int level;

        public int getMinimumPointsOfGestureLock() {
            return minimumPointsOfGestureLock;
        }

        public int getMaximumUnlockAttempts() {
            return maximumUnlockAttempts;
        }

        public int getMaximumLoginAttempts() {
            return maximumLoginAttempts;
        }

        public int getLoginFailedLockTime() {
            return loginFailedLockTime;
        }

        public int getScreenTimeout() {
            return screenTimeout;
        }

        public int getLevel() {
            return level;
        }
    }

    public static class PushBean {
        /**
         * enabled reads false when absent; config and mode are raw strings, and config is not
         * split here.
         */
        private boolean enabled;
        /** "key=value;key=value". */
        private String config;
        private String mode;

        public boolean isEnabled() {
            return enabled;
        }

        public String getConfig() {
            return config;
        }

        public String getMode() {
            return mode;
        }
    }

    /** The socket server's address. */
    public static class ConsoleBean {
        /**
         * Both are strings, so port must be converted to a number before it can open a socket.
         */
        private String host;
        private String port;

        public String getHost() {
            return host;
        }

        public String getPort() {
            return port;
        }
    }
}
