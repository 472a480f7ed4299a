/*
 * Reads its mode, title and prefilled name and number from the starting intent, then waits for one
 * of three buttons. The address book button opens the system phone picker, whose chosen row fills
 * both fields; confirm checks the fields and returns them; the self button returns empty values.
 * Every result leaves through back.
 */
package com.brisalor.user.activity.appointment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;

/**
 * Picks the person a ride is for (ride for another, designated driver for another) or the contact
 * of an intercity order (passenger contact, sender, consignee): a name and a phone number, typed
 * or taken from the address book. Closes with RESULT_OK and the extras "name" and "number"; the
 * "poision" list it was given goes back unchanged. When the ride is already for someone else
 * ("isBack" given), the person can be dropped so the user rides again: name and number come back
 * empty.
 */
public class CallAnotherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the picker's answer in onActivityResult to this request.
     */
    private static final int REQUEST_PICK_CONTACT = 1301;
    /**
     * Only this KEY_CALL_TYPE value selects intercity mode; any other or missing value gives ride
     * mode.
     */
    private static final String CALL_TYPE_INTER = "CALL_TYPE_INTER";

    private EditText call_another_name;
    private EditText call_another_number;
    private boolean isInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_another);
        setNavBtn(R.mipmap.ic_back_black, "");
        Intent intent = getIntent();
        isInter = CALL_TYPE_INTER.equals(intent.getStringExtra("KEY_CALL_TYPE"));
        setTitle(intent.getStringExtra("title"));
        call_another_name = findViewById(R.id.call_another_name);
        call_another_number = findViewById(R.id.call_another_number);
        // Prefills from the caller's current choice; a missing extra gives setText(null), which
        // shows an empty field.
        call_another_name.setText(intent.getStringExtra("name"));
        call_another_number.setText(intent.getStringExtra("number"));
        TextView tip = findViewById(R.id.call_another_tip);
        if (isInter) {
            tip.setText("请填写联系人的姓名和手机号");
        }
        View self = findViewById(R.id.call_another_self);
        // Visible only in ride mode with a non-empty isBack; an empty string counts as not given.
        self.setVisibility(!isInter && !TextUtils.isEmpty(intent.getStringExtra("isBack")) ? View.VISIBLE : View.GONE);
        self.setOnClickListener(this);
        findViewById(R.id.call_another_contacts).setOnClickListener(this);
        findViewById(R.id.call_another_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.call_another_contacts) {
            // Picking from the phone-number table returns a URI of one number row, which
            // onActivityResult then queries.
            Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(pick, REQUEST_PICK_CONTACT);
        } else if (id == R.id.call_another_sure) {
            String name = call_another_name.getText().toString().trim();
            String number = call_another_number.getText().toString().trim();
            // The number is checked first, so with both fields empty only the number toast shows;
            // ride mode accepts an empty name.
            if (TextUtils.isEmpty(number)) {
                ToastHelper.showToast("请输入手机号");
                return;
            }
            // An intercity contact is named on the order, so the name is needed there.
            if (isInter && TextUtils.isEmpty(name)) {
                ToastHelper.showToast("请输入姓名");
                return;
            }
            back(name, number);
        } else if (id == R.id.call_another_self) {
            back("", "");
        }
    }

    private void back(String name, String number) {
        Intent data = new Intent();
        data.putExtra("name", name);
        data.putExtra("number", number);
        ArrayList<Integer> poision = getIntent().getIntegerArrayListExtra("poision");
        // With no incoming list the extra is left out rather than set to null.
        if (poision != null) {
            data.putIntegerArrayListExtra("poision", poision);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a URI leaves the typed fields as they were.
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor even if reading throws; it also accepts a null
        // cursor, which the check below skips.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DISPLAY_NAME and column 1 is NUMBER, following the projection's
                // order.
                call_another_name.setText(cursor.getString(0));
                // Numbers in the address book may carry spaces, dashes or the country code.
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                // Example: '+86 139 0000 0000' becomes 8613900000000, which has 13 digits, and
                // then 13900000000; an 11-digit number that starts with 86 is left as it is.
                if (number.startsWith("86") && number.length() == 13) {
                    number = number.substring(2);
                }
                call_another_number.setText(number);
            }
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title button closes, with no result set, so the caller gets
        // RESULT_CANCELED.
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
