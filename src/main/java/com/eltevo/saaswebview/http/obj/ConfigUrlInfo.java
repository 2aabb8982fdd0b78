/*
 * A read-only tree that mirrors the main document's keys: top-level flags and configURI, then
 * client.android with version strings, a download URL and two title-and-message texts. There are
 * no setters, so a parser fills the private fields. Any key absent from the JSON leaves its field
 * false, 0 or null, and client and android can each be null, so callers must check every level.
 */
package com.eltevo.saaswebview.http.obj;

/**
 * The portal's "main" document (app/main.json): where the config is and which app versions the
 * portal wants.
 */
public class ConfigUrlInfo {
    private boolean debugger;
    private int versionInt;
    /**
     * The address of the document that Config is parsed from; null when the key is missing.
     */
    private String configURI;
    private ClientBean client;

    public boolean isDebugger() {
        return debugger;
    }

    public int getVersionInt() {
        return versionInt;
    }

    public String getConfigURI() {
        return configURI;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class ClientBean {
        private AndroidBean android;

        public AndroidBean getAndroid() {
            return android;
        }

        public static class AndroidBean {
            /**
             * Versions are kept as strings, so any ordering between them has to be worked out by
             * the caller, not here.
             */
            private String greaterThenVersion;
            private String lastestVersion;
            private String downloadLastesUrl;
            private TextBean mustUpgradeText;
            private TextBean upgradeText;

            public String getGreaterThenVersion() {
                return greaterThenVersion;
            }

            public String getLastestVersion() {
                return lastestVersion;
            }

            public String getDownloadLastesUrl() {
                return downloadLastesUrl;
            }

            public TextBean getMustUpgradeText() {
                return mustUpgradeText;
            }

            public TextBean getUpgradeText() {
                return upgradeText;
            }
        }

        /**
         * Shared by mustUpgradeText and upgradeText, each a title and a message.
         */
        public static class TextBean {
            private String title;
            private String message;

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
