/*
 * Loads a province, city and district tree from a JSON asset once into static lists, and shows it
 * as a three-wheel popup at the bottom of an activity. The lists are parallel: provinces.get(p),
 * cities.get(p).get(c) and districts.get(p).get(c).get(d) name one choice, and the wheel values
 * are those indices. Turning the province wheel reloads the city and district wheels; turning the
 * city wheel reloads the district wheel. The chosen names reach the caller only when 确定 is
 * pressed, after parseData has returned, through the TextView and the list it returned.
 */
package com.belbenia.common.city;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbenia.rrmmp.common.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Province / city / district picker. The names come from assets/pca.json
 * ({province: {city: [district, ...]}}; the regions the app serves).
 */
public class CityUtils {

    private static final String ASSET = "pca.json";

    /**
     * Set only by load(); provinces is assigned last, so once it is non-null the other two lists
     * are filled as well.
     */
    private static List<String> provinces;
    private static List<List<String>> cities;
    private static List<List<List<String>>> districts;

    /**
     * Opens the picker at the bottom of the activity. On "确定" the choice is written into
     * textView as province + city + district, and the returned list (empty until then) is filled
     * with [province, city, district].
     */
    public static List<String> parseData(final Activity activity, final TextView textView) {
        final List<String> result = new ArrayList<>();
        // If the asset can't be read or parsed, no popup opens and the list stays empty.
        if (!load(activity)) {
            return result;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.pop_city_picker, null);
        final NumberPicker provincePicker = view.findViewById(R.id.province_picker);
        final NumberPicker cityPicker = view.findViewById(R.id.city_picker);
        final NumberPicker districtPicker = view.findViewById(R.id.district_picker);
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        districtPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The wheels open on the first entry of each level.
        setValues(provincePicker, provinces);
        setValues(cityPicker, cities.get(0));
        setValues(districtPicker, districts.get(0).get(0));

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // setValues puts the city wheel back on index 0, so the district wheel shows the
                // districts of that province's first city.
                setValues(cityPicker, cities.get(newVal));
                setValues(districtPicker, districts.get(newVal).get(0));
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province wheel's current value picks the province whose city was turned.
                setValues(districtPicker, districts.get(provincePicker.getValue()).get(newVal));
            }
        });

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key; the transparent background together with
        // outside touch lets a tap outside close it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices are read when the button is pressed, after the wheels have been turned.
                int p = provincePicker.getValue();
                int c = cityPicker.getValue();
                int d = districtPicker.getValue();
                String province = provinces.get(p);
                String city = cities.get(p).get(c);
                List<String> ds = districts.get(p).get(c);
                // A city with no districts shows one blank entry, so its district is the empty
                // string.
                String district = ds.isEmpty() ? "" : ds.get(d);
                result.clear();
                result.add(province);
                result.add(city);
                result.add(district);
                // Names are joined without separators, so a city without districts shows as
                // province plus city.
                textView.setText(province + city + district);
                popupWindow.dismiss();
            }
        });

        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The activity window is dimmed to 0.7 while the popup shows.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // Every dismissal, by either button, a tap outside or the back key, restores full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
                lp2.alpha = 1f;
                activity.getWindow().setAttributes(lp2);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return result;
    }

    /**
     * A NumberPicker must get its new max before shrinking displayed values, and the displayed
     * array must not be shorter than the range, hence the order below. An empty list shows one
     * blank entry.
     */
    private static void setValues(NumberPicker picker, List<String> values) {
        String[] array = values.isEmpty() ? new String[]{""} : values.toArray(new String[0]);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(array.length - 1);
        picker.setDisplayedValues(array);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    /** Reads the asset once; false when it cannot be read. */
    private static synchronized boolean load(Activity activity) {
        // Later calls reuse the parsed lists; synchronized keeps two first calls from parsing at
        // once.
        if (provinces != null) {
            return true;
        }
        StringBuilder builder = new StringBuilder();
        try {
            // Lines are appended without breaks; JSON needs none between tokens.
            BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open(ASSET), "UTF-8"));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
            } finally {
                br.close();
            }
            JSONObject root = new JSONObject(builder.toString());
            List<String> ps = new ArrayList<>();
            List<List<String>> cs = new ArrayList<>();
            List<List<List<String>>> ds = new ArrayList<>();
            // Wheel order follows the order in which keys() yields the names.
            Iterator<String> pit = root.keys();
            while (pit.hasNext()) {
                String province = pit.next();
                JSONObject cityObj = root.getJSONObject(province);
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityDistricts = new ArrayList<>();
                Iterator<String> cit = cityObj.keys();
                while (cit.hasNext()) {
                    String city = cit.next();
                    JSONArray arr = cityObj.getJSONArray(city);
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        names.add(arr.getString(i));
                    }
                    cityNames.add(city);
                    cityDistricts.add(names);
                }
                ps.add(province);
                cs.add(cityNames);
                ds.add(cityDistricts);
            }
            // The three lists are published only after the whole tree has parsed, provinces last.
            cities = cs;
            districts = ds;
            provinces = ps;
            // An empty root object counts as failure.
            return !ps.isEmpty();
        } catch (IOException | JSONException e) {
            // A read or parse error assigns no list, so the next call tries the asset again.
            e.printStackTrace();
            return false;
        }
    }
}
