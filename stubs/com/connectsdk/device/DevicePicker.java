// Stand-in for the device picker of the app's Connect SDK: a bottom sheet that lists the TVs found.
package com.connectsdk.device;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DevicePicker {
    private final Activity activity;
    private BottomSheetDialog dialog;

    public DevicePicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * family ("cast", "roku", "fire", "apple", ...) keeps the TVs of that kind; null or another
     * word keeps all. A pick hands the device (the list's item) to listener and closes the sheet.
     */
    public BottomSheetDialog getPickerDialog(String family, AdapterView.OnItemClickListener listener, OnFilterClicked onFilter) {
        String kind = ConnectableDevice.kindOf(family);
        List<ConnectableDevice> found = new ArrayList<>();
        for (ConnectableDevice device : DiscoveryManager.getInstance().getCompatibleDevices().values()) {
            if (kind == null || kind.equals(device.getServiceId())) found.add(device);
        }
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setText(found.isEmpty() ? "No TV found" : "Pick a TV");
        title.setTextSize(18);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button filter = new Button(activity);
        filter.setText("Filter");
        filter.setOnClickListener(v -> {
            if (onFilter != null) onFilter.onClick();
        });
        header.addView(filter);
        root.addView(header);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, found));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(root);
        BottomSheetDialog sheet = dialog;
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onItemClick(parent, view, position, id);
            sheet.dismiss();
        });
        return dialog;
    }

    public void cancelPicker() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
