package com.eltero.forge.aligames;

public final class R {
  private R() {
  }

  public static final class color {
    /**
     * 颜色的定义
     */
    public static final int kp_combine_black = 0x7f05003b;

    public static final int kp_combine_btn_green_down = 0x7f050040;

    public static final int kp_combine_btn_green_up = 0x7f050041;

    public static final int kp_combine_demo_background = 0x7f05004b;

    public static final int kp_combine_holo_color = 0x7f05004f;

    public static final int kp_combine_holo_color_pressed = 0x7f050050;

    public static final int kp_combine_purple_200 = 0x7f050053;

    public static final int kp_combine_purple_500 = 0x7f050054;

    public static final int kp_combine_purple_700 = 0x7f050055;

    public static final int kp_combine_teal_200 = 0x7f050057;

    public static final int kp_combine_teal_700 = 0x7f050058;

    public static final int kp_combine_transparent = 0x7f050061;

    public static final int kp_combine_white = 0x7f050063;

    private color() {
    }
  }

  public static final class drawable {
    public static final int gridview_click = 0x7f07005d;

    public static final int gridview_layoutborder = 0x7f07005e;

    public static final int ic_launcher_background = 0x7f07005f;

    public static final int ic_launcher_foreground = 0x7f070060;

    private drawable() {
    }
  }

  public static final class id {
    public static final int gridview = 0x7f080060;

    public static final int item_txt = 0x7f0800da;

    public static final int textView = 0x7f0803e7;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    public static final int gridview_item = 0x7f0b001e;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0c0000;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f0e001c;

    private string() {
    }
  }

  public static final class style {
    public static final int AppThemeFullScreen = 0x7f0f0006;

    public static final int ThemeFullScreen = 0x7f0f0129;

    public static final int Theme_Activity = 0x7f0f010f;

    public static final int Theme_SDKDemo = 0x7f0f0128;

    public static final int gridview_item_style = 0x7f0f0183;

    private style() {
    }
  }

  public static final class xml {
    public static final int network_security_config = 0x7f110003;

    private xml() {
    }
  }
}
