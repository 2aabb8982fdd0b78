package com.eltevo.smartbox.service;

public final class R {
    public static final class drawable {
        public static final int check=0x7f020077;
        public static final int down2=0x7f02009d;
        public static final int ic_launcher=0x7f0200c0;
    }
    public static final class string {
        public static final int app_name=0x7f080026;
        public static final int hello=0x7f080042;
    }
   
   public static final class layout {
        public static final int app_update_notification=0x7f04004c;
    }
   
   public static final class id {
       public static final int progressBar1=0x7f0e019f;
       public static final int textView1=0x7f0e019e;
   }
   public static final class mipmap {
       public static final int ic_launcher=0x7f03002e;
   }
}
