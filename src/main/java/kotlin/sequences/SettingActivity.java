/*
 * Builds the settings screen from two parallel tables. SPINNERS gives each spinner's view id, and
 * its index picks both the option list and the case in getValue() and setValue(). onCreate()
 * styles the labels, fills each spinner, selects the stored value, then attaches a listener that
 * writes each choice back through AppSettings.
 */
package kotlin.sequences;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import da.social.network.R;

/**
 * One spinner per value the screens read from the settings: text size, item page font size,
 * list or grid, and the five colours (colour resource ids kept as decimal text). A choice is saved
 * at once; the screens opened next show it.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Colour spinners store the decimal resource id but show the resource entry name found at the
     * same index.
     */
    public static final int[] COLORS = {R.color.bg_default, R.color.text_default, R.color.primary_default,
            R.color.secondary_default, R.color.divider_default, R.color.color_blue, R.color.color_red,
            R.color.color_orange, R.color.color_purple, R.color.color_black, R.color.color_white};
    /**
     * Order matters: indexes 0-1 use sizes, 2 uses LIST or GRID and 3-7 use colours, matching the
     * cases of getValue() and setValue().
     */
    public static final int[] SPINNERS = {R.id.textSize, R.id.fontSize, R.id.viewMode, R.id.backgroundColor,
            R.id.textColor, R.id.primaryColor, R.id.secondaryColor, R.id.dividerColor};

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        backPressHandler.handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ViewGroup settingLayout = findViewById(R.id.llView);
        settingLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        // Labels sit at even child indexes, each one followed by its spinner; any other view at an
        // even index would fail the cast.
        for (int i = 0; i < settingLayout.getChildCount(); i += 2) {
            TextView label = (TextView) settingLayout.getChildAt(i);
            label.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));
            label.setTextSize(appSettings.getTextSize());
        }

        List<String> sizes = new ArrayList<>();
        // 21 sizes, from 10 to 30.
        for (int size = 10; size <= 30; size++) {
            sizes.add("" + size);
        }
        List<String> colors = new ArrayList<>(), colorNames = new ArrayList<>();
        for (int color : COLORS) {
            colors.add("" + color);
            colorNames.add(getResources().getResourceEntryName(color));
        }
        for (int i = 0; i < SPINNERS.length; i++) {
            final int which = i;
            final List<String> values = i < 2 ? sizes : i == 2 ? Arrays.asList("LIST", "GRID") : colors;
            Spinner spinner = findViewById(SPINNERS[i]);
            // Sizes and view modes show their own values, while colours show names; values keeps
            // the ids, so both lists share one position.
            spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, i < 3 ? values : colorNames));
            // Selected before the listener is set, so showing the stored value saves nothing.
            spinner.setSelection(Math.max(0, values.indexOf(getValue(i))), false);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Size choices are parsed back to int in setValue().
                    setValue(which, values.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    public String getValue(int which) {
        switch (which) {
            case 0: return "" + appSettings.getTextSize();
            case 1: return "" + appSettings.getFontSize();
            case 2: return appSettings.getViewMode();
            case 3: return appSettings.getBackgroundColor();
            case 4: return appSettings.getTextColorRes();
            case 5: return appSettings.getPrimaryColorRes();
            case 6: return appSettings.getSecondaryColorRes();
            // The default case serves index 7, the divider colour.
            default: return appSettings.getDividerColor();
        }
    }

    public void setValue(int which, String value) {
        switch (which) {
            // For cases 0 and 1 the value comes from the sizes list, so parseInt always receives
            // digits.
            case 0: appSettings.setTextSize(Integer.parseInt(value)); break;
            case 1: appSettings.setFontSize(Integer.parseInt(value)); break;
            case 2: appSettings.setViewMode(value); break;
            case 3: appSettings.setBackgroundColor(value); break;
            case 4: appSettings.setTextColorRes(value); break;
            case 5: appSettings.setPrimaryColorRes(value); break;
            case 6: appSettings.setSecondaryColorRes(value); break;
            default: appSettings.setDividerColor(value);
        }
    }
}
