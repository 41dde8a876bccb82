/*
 * Subscriber home menu: after forcing the Arabic locale it builds four MenuGroup rows (user info,
 * data quota, settings, contact), shows them in an ExpandableListView through
 * HomeExpandableAdapter, and opens the row's target screen when a group header is tapped.
 */
package ps.orange.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

import ps.orange.service.adapter.HomeExpandableAdapter;
import ps.orange.service.model.MenuGroup;
import ps.orange.service.util.AppUtils;

/**
 * Menu of the subscriber's screens; a tap on a group opens its screen.
 */
public class HomeActivity extends AppCompatActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The Arabic locale is set before setContentView so the layout and string resources load
        // in Arabic.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_home);

        // List order sets row order, and the click listener indexes this same list with
        // groupPosition, so it is final and captured by the listener.
        final ArrayList<MenuGroup> groups = new ArrayList<>();
        groups.add(new MenuGroup(R.drawable.menu_user_info, R.string.user_information, UserInfoActivity.class));
        groups.add(new MenuGroup(R.drawable.menu_quota, R.string.data_quota, DownloadActivity.class));
        groups.add(new MenuGroup(R.drawable.menu_setting, R.string.setting, SettingActivity.class));
        groups.add(new MenuGroup(R.drawable.menu_contact, R.string.call_us, ContactUs.class));

        ExpandableListView listView = findViewById(R.id.home_list);
        listView.setAdapter(new HomeExpandableAdapter(this, groups));
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                startActivity(new Intent(HomeActivity.this, groups.get(groupPosition).getTarget()));
                // Returning true marks the click as handled, so the group does not also expand or
                // collapse in place.
                return true;
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Re-applies the Arabic locale each time the screen comes back to the front.
        AppUtils.applyLocale(this, "ar");
    }
}
