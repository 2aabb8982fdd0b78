/*
 * Builds the title bar for a web page: a title, a left button, and a row of right-side buttons
 * that pages add, relabel, disable or remove by id. Right buttons are TextViews kept in the map
 * biaoshi and the set tvSet. A click sends the button's callback ID back to the given SaasWebView
 * through AsyncServiceResult. Icon buttons look up a glyph code in a JSON asset for their font
 * family and show it as an HTML hex character reference, drawn in a font loaded from assets. A
 * separate multi-select mode reuses the left button and adds a right label for select-all and
 * cancel, while the title tracks the selected count.
 */
package com.eltevo.saaswebview.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.DebugActivity;
import com.eltevo.saaswebview.activity.ShowTitleTextActivity;
import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.serviceModelFactory.AsyncServiceResult;
import com.eltevo.saaswebview.utiletool.viewUtils.UtilDimen;
import com.eltevo.saaswebview.view.x5.LongClickTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：web标题栏
 */
public class ToolBarView extends RelativeLayout {

    private View view;

    private RelativeLayout rlTitleBar;
    private LongClickTextView tvTitleText;
    private TextView tvLeftButton;
    private TextView tvRight;
    private LinearLayout linearLayout;

    /**
     * Right-side buttons keyed by caller id. A key already present makes setRightText and
     * addTextToolbar return without adding anything, and getRightToolBarSize reports the map's
     * size. Removing an id here leaves its view in the layout.
     */
    private Map<String, TextView> biaoshi;

    /**
     * Text colour for the title and for each button as it is set up; initView replaces it with the
     * config colour when one parses.
     */
    private int contentTextColor = Color.WHITE;


    /**
     * Total item count for multi-select, set by setSelectViewStyle. Until then it is -1, so
     * setTitleText(int) with a count of 0 matches neither branch and leaves the labels alone.
     */
    private int defaultCount = -1;

    /**
     * True when the select-all label is the left button; it decides which view setTitleText(int)
     * relabels.
     */
    private boolean chooseLeft = true;

    /**
     * Holds each button added by the icon setRightText or addTextToolbar; only delAllToolBarText
     * empties it.
     */
    private Set<TextView> tvSet = new HashSet<>();

    private Context context;

    public ToolBarView(Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        biaoshi = new HashMap<>();
        // initView must run first, because initListener attaches listeners to tvTitleText and
        // initView is what looks it up.
        initView(context);
        setDefaultAwesomeFont();
        initListener();
        this.context = context;


    }

    private void initView(Context context) {
        // Inflated with this view as root, so the layout's views become children of this
        // RelativeLayout and the lookups below find them.
        view = LayoutInflater.from(context).inflate(R.layout.toolbar_title, this);
        tvTitleText = (LongClickTextView) findViewById(R.id.title_tv_titleText);
        tvLeftButton = (TextView) findViewById(R.id.title_tv_leftButton);
        linearLayout = (LinearLayout) findViewById(R.id.title_ll_rightButton);
        rlTitleBar = (RelativeLayout) findViewById(R.id.title_rl_titleBar);
        // The config's title bar text colour; without one, or on any exception in the lookup, white.
        try {
            if (AppContext.getInstance().getConfig().getTitleBar().getColor() != null) {
                contentTextColor = Color.parseColor(AppContext.getInstance().getConfig().getTitleBar().getColor());
                Log.i("titleBar", "initView: " + contentTextColor);
            }

        } catch (Exception e) {
            contentTextColor = Color.WHITE;
            Log.e("titleBar", "找不到标题栏夜色 给默认设置颜色 ");
        }
    }

    private void setDefaultAwesomeFont() {
    }

    private void initListener() {
        tvTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only titles longer than eight characters open the full-text screen. A
                // nine-character title starts ShowTitleTextActivity with the text under the
                // "title" extra; an eight-character title does nothing.
                if (tvTitleText.getText().length() > 8) {
                    Intent intent = new Intent(getContext(), ShowTitleTextActivity.class);
                    intent.putExtra("title", tvTitleText.getText());
                    getContext().startActivity(intent);
                }
            }
        });

        tvTitleText.setTOnLongClickListener(new LongClickTextView.onLongClickListener() {
            @Override
            public void onLongClick() {
                // Any long press on the title shows a short toast and then starts DebugActivity.
                Toast.makeText(getContext(), "onLonclick!!!", Toast.LENGTH_SHORT).show();
                getContext().startActivity(new Intent(getContext(), DebugActivity.class));
            }
        });


    }

    /**
     * The stored colour is applied again on every call, so a colour from setTitleTextColor lasts
     * only until the next setTitleText.
     */
    public void setTitleText(String title) {
        tvTitleText.setText(title);
        tvTitleText.setTextColor(contentTextColor);
    }
    public void setTitleTextColor(String color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        tvTitleText.setTextColor(Color.parseColor(color));
    }

    /**
     * Adds an icon button for textId, inserted at index 0 of the right row, ahead of any buttons
     * already there. A textId that is already present is ignored.
     */
    public void setRightText(String textId, String fontFamily, String fontName, final String callBackID, final Context context, final SaasWebView webView) {
        if (biaoshi.containsKey(textId)) {
            Log.i("toolBarTest", "setRightText: 存在过这个id");
            return;
        }
        // A local that shadows the field tvRight, so icon buttons never become the multi-select
        // label.
        TextView tvRight = new TextView(getContext());

        linearLayout.setVisibility(VISIBLE);
        // A 40dp square keeps each glyph centred in a fixed area; the -10px left margin pulls
        // neighbouring icons closer together.
        final int width = (int) UtilDimen.dp2px(40, getContext());
        tvRight.setHeight(width);
        //设置宽度与高度一致
        tvRight.setWidth(width);
        tvRight.setTextSize(16);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setTextColor(contentTextColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(-10, 0, 0, 0);
        tvRight.setLayoutParams(params);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("toolBarTest", "onClick: 点击righttool");
                AsyncServiceResult result = new AsyncServiceResult();
                result.setCallbackID(callBackID);
                result.setWebView(webView);
                result.setContext(context);
                // The callback ID itself is sent as the data, so the page gets its own ID back on
                // each click.
                result.setData(callBackID);
                result.execute(false);
            }
        });
        tvSet.add(tvRight);
        biaoshi.put(textId, tvRight);
        Log.i("toolBarTest", "setRightText: " + fontFamily);
        // If fontFamily + ".ttf" cannot be loaded, the error text goes to the page through the
        // same callback, and the button is still added in the default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontFamily + ".ttf");
            tvRight.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
            AsyncServiceResult result = new AsyncServiceResult();
            result.setCallbackID(callBackID);
            result.setWebView(webView);
            result.setContext(context);
            result.setData("找不到相关字体");
            result.execute(false);
        }
        // Stays null when the JSON has no entry for fontName or cannot be parsed.
        String nativeCode = null;
        try {
            String toolBarCode = getToolBarCode(fontFamily);
            // An unrecognised family makes getToolBarCode return null, which is parsed as an empty
            // object, so no name matches.
            JSONObject jsonObject = new JSONObject(toolBarCode == null ? "{}" : toolBarCode);
            if (jsonObject.has(fontName)) {

                 nativeCode = jsonObject.getString(fontName);
                 // Drops the first character of the stored value. The rest becomes the hex part of
                 // a character reference, e.g. "Xabcd" -> "abcd" -> "&#xabcd".
                 nativeCode = nativeCode.substring(1, nativeCode.length());
                Log.i("toolBarTest", "setRightText: " + nativeCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTextViewButtonText(tvRight, nativeCode);
        linearLayout.addView(tvRight, 0);
    }

    /**
     * Resets the whole right side: both tracking collections and every view in the row, then hides
     * the row. A multi-select tvRight sits in this row too and is removed with it.
     */
    public void delAllToolBarText(){
        biaoshi.clear();
        tvSet.clear();
        linearLayout.removeAllViews();
        linearLayout.setVisibility(GONE);
    }

    /**
     * Takes the view out of the row but keeps its id in biaoshi, so that id still blocks re-adding
     * until removeCurrentBiaoshi or clearBiaoshi.
     */
    public void delRightText(TextView tvRight) {
        tvRight.setVisibility(GONE);
        linearLayout.removeView(tvRight);
    }

    /**
     * Hides the view and forgets its id, but the hidden view stays in the row and in tvSet. The
     * same id can then be added again as a new view.
     */
    public void delRightText(String id) {
        Log.i("jerryTest", "delRightText: " + linearLayout.getTag());

        if (biaoshi.get(id)==null){
            return;
        }
        biaoshi.get(id).setVisibility(GONE);
        biaoshi.remove(id);
    }

    /**
     * Only toggles clickability, so a disabled button keeps its look and simply stops firing its
     * click listener.
     */
    public void disableRightText(TextView tv, boolean disable) {
        if (disable) {
            tv.setClickable(false);
        } else {
            tv.setClickable(true);
        }
    }

    @Deprecated
    public void disableRightText(String id, boolean disabled) {
        if (biaoshi.containsKey(id)) {
            if (disabled) {
                biaoshi.get(id).setClickable(false);
            } else {
                biaoshi.get(id).setClickable(true);
            }
        }
    }

    /**
     * Adds a plain text button. Unlike icon buttons, it goes at the end of the row with a 30px
     * right margin. A repeated id is ignored.
     */
    public void addTextToolbar(String id, String text, final String callBackID, final Context context, final SaasWebView webView) {
        if (biaoshi.containsKey(id)) {
            Log.i("toolBarTest", "addTextToolbar: 已经存在");
            return;
        }
        TextView tvContent = new TextView(getContext());
        linearLayout.setVisibility(VISIBLE);
        tvContent.setTextColor(contentTextColor);
        int height = (int) UtilDimen.dp2px(40, getContext());
        tvContent.setSingleLine(true);
        tvContent.setHeight(height);
        tvContent.setTextSize(16);
        tvContent.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 30, 0);
        tvContent.setLayoutParams(params);

        biaoshi.put(id, tvContent);
        tvSet.add(tvContent);
        tvContent.setText(text);
        linearLayout.addView(tvContent, params);

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncServiceResult result = new AsyncServiceResult();
                result.setCallbackID(callBackID);
                result.setContext(context);
                result.setWebView(webView);
                // As with icon buttons, the data sent is the callback ID.
                result.setData(callBackID);
                result.execute(false);
            }
        });

    }

    /**
     * Relabels the view directly, with no id lookup and no change to biaoshi.
     */
    public void changeTextToolbar(TextView tv, String text) {
        tv.setText(text);
    }

    @Deprecated
    public void changeTextToolbar(String id, String text) {
        if (biaoshi.get(id) != null) {
            Log.i("toolBarTest", "changeTextToolbar: 11" + String.valueOf(biaoshi.get(id)));
            biaoshi.get(id).setText(text);
        }
    }

    // 给TextView设置字符
    public void setTextViewButtonText(TextView tv, String code) {
        // Builds "&#x" + code, e.g. "e919" -> "&#xe919", read as a hexadecimal character
        // reference. So code must be hex digits.
        tv.setText(Html.fromHtml("&#x" + code));
    }

    /**
     * Returns the glyph-name JSON for the two families it matches, ignoring case: "font-cop" reads
     * font-cop.json and "fontawesome" reads font-awesome.json. Any other family gives null. Lines
     * are joined without separators. On a read error, whatever text was read so far is returned,
     * possibly empty. Parsing that text in setRightText can then throw a JSONException, which is
     * caught there.
     */
    public String getToolBarCode(String fontFamily) {
        String jsonString = null;
        StringBuilder stringBuilder = new StringBuilder();
        if (fontFamily.equalsIgnoreCase("font-cop")) {
            AssetManager assetManager = getContext().getAssets();
            // Try-with-resources closes the reader even when readLine throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("font-cop.json")))) {
                while (true) {
                    String line = bf.readLine();
                    if (line == null)
                        break;
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonString = stringBuilder.toString();
        } else if (fontFamily.equalsIgnoreCase("fontawesome")) {

            AssetManager assetManager = getContext().getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("font-awesome.json")))) {
                while (true) {
                    String line = bf.readLine();
                    if (line == null)
                        break;
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonString = stringBuilder.toString();

        } else {
            jsonString = null;
            Log.i("toolBarTest", "getToolBarCode: +返回的不是两个字库");
        }

        return jsonString;
    }

    public void setLeftTextBtnClose() {
        // Makes the left button a close button: it shows code e919 in font-cop, and a click closes
        // the host when it is a TitleActivity. The new listener replaces any earlier one.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font-cop.ttf");
        tvLeftButton.setTextColor(contentTextColor);
        tvLeftButton.setTypeface(typeface);
        tvLeftButton.setVisibility(VISIBLE);
        Log.i("toolBarTest", "setLeftTextBtnClose: e919");
        setTextViewButtonText(tvLeftButton,"e919");
        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof TitleActivity) {
                    ((TitleActivity) getContext()).close();
                }
            }
        });
    }

    public TextView showBackButton(String textCode) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font-cop.ttf");
        tvLeftButton.setTextColor(contentTextColor);
        tvLeftButton.setTypeface(typeface);
        tvLeftButton.setVisibility(VISIBLE);

        // "none" hides the button. Any other unlisted code leaves it visible with its previous
        // text. A null textCode throws NullPointerException from the string switch.
        switch (textCode) {

            case "back":
                setTextViewButtonText(tvLeftButton, "e925");
                break;
            case "home":
                setTextViewButtonText(tvLeftButton, "e932");
                break;
            case "none":
                tvLeftButton.setVisibility(GONE);
                break;

        }

        return tvLeftButton;

    }

    public TextView showBackButtonOther(Context context) {
        // The typeface is left unchanged, so code f060 renders in whatever typeface the button
        // already has.
        setTextViewButtonText(tvLeftButton, "f060");
        tvLeftButton.setTextColor(contentTextColor);
        tvLeftButton.setVisibility(VISIBLE);
        return tvLeftButton;
    }

    public void disappearLeftButton() {
        tvLeftButton.setVisibility(GONE);
    }

    public TextView getTvBackButton() {
        return tvLeftButton;
    }

    public TextView getTvLeftButton() {
        return tvLeftButton;
    }

    public LinearLayout getRightLinearLayout() {
        return linearLayout;
    }

    public TextView getTitleTextView() {
        return tvTitleText;
    }

    /**
     * Forgets the id but leaves its view in the row.
     */
    public void removeCurrentBiaoshi(String id) {
        biaoshi.remove(id);
    }

    public void clearBiaoshi() {
        biaoshi.clear();
    }

    public int getRightToolBarSize() {
        return biaoshi.size();
    }


    //多选相关

    public void setSelectViewStyle(int totalCount, String direction) {
        // Enters multi-select mode. It stores the total for setTitleText(int), sets the title, and
        // puts select-all on the left when direction equals "left", otherwise on the right. Each
        // call adds another right label to the row. A null direction throws NullPointerException.
        defaultCount = totalCount;
        setTitleText("请选择");
        if (direction.equals("left")) {
            setRightText("取消");
            setLeftText("全选");
            chooseLeft = true;

        } else {
            setRightText("全选");
            setLeftText("取消");
            chooseLeft = false;
        }
    }


    public void setTitleText(int count) {
        // Below the total the select-all label (left or right, per chooseLeft) shows the first
        // text, at the total it shows the second, and above the total it is left as is. For
        // example, count 3 gives the title "已选(3)".
        if (count < defaultCount) {
            (chooseLeft ? tvLeftButton : tvRight).setText("全选");
        }

        if (count == defaultCount) {
            (chooseLeft ? tvLeftButton : tvRight).setText("取消全选");
        }
        String text = "已选(" + count + ")";
        setTitleText(text);
    }

    /**
     * Returns the multi-select right label, which is null until setSelectViewStyle has run.
     */
    public TextView getRightTextView() {
        return tvRight;
    }

    public TextView getLeftTextView() {

        return tvLeftButton;
    }

    /**
     * Each call makes a new label and appends it to the row with a 40px right margin; the field
     * keeps only the newest one.
     */
    private void setRightText(String text) {
        tvRight = new TextView(getContext());

        linearLayout.setVisibility(VISIBLE);
        tvRight.setTextColor(contentTextColor);
        int height = (int) UtilDimen.dp2px(40, getContext());
        tvRight.setSingleLine(true);
        tvRight.setHeight(height);
        tvRight.setTextSize(16);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 40, 0);
        tvRight.setLayoutParams(params);
        tvRight.setText(text);
        linearLayout.addView(tvRight, params);

    }

    /**
     * Reuses the existing left button, keeping its typeface and any click listener already set on
     * it.
     */
    private void setLeftText(String text) {
        tvLeftButton.setVisibility(VISIBLE);
        tvLeftButton.setTextColor(contentTextColor);
        tvLeftButton.setText(text);
    }


}
