/*
 * Dialog that collects a name, phone number and address for a goods exchange, prefilled from an
 * ExchangeHistory. Confirm validates the fields and saves them to the history; when the fields are
 * valid, it also dismisses and passes them to the ShopInputListener. The pull-down button builds a
 * popup of saved names through showHistoryPopup, whose rows DropdownAdapter renders. The adapter's
 * click listeners share that popup through dropdownPopup. The history is opened in onCreate and
 * closed in onStop.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evteza.core.ShopInputListener;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExchangeGoodsDialog extends Dialog implements
		View.OnClickListener {
	private ImageView confirmButton;
	private ImageButton pullDownButton;
	private ImageView cancelButton;
	private ImageView closeButton;
	Context context;
	private ShopInputListener listener;
	EditText nameEdit;
	EditText phoneEdit;
	EditText addressEdit;
	/**
	 * Null when no popup exists; DropdownDeleteClickListener resets it to null after removing the
	 * last name.
	 */
	PopupWindow dropdownPopup;
	ExchangeHistory history;
	private DropdownAdapter dropdownAdapter;

	public ExchangeGoodsDialog(Context context, ShopInputListener listener) {
		super(context, R.style.Login_Fullscreen);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Builds a fresh popup but does not show it, so callers must call showAsDropDown. Any earlier
	 * popup is dismissed first so the old one does not stay on screen.
	 */
	final void showHistoryPopup(String historyList[]) {
		List list = new ArrayList();
		for (int i = 0; i < historyList.length; i++) {
			HashMap map = new HashMap();
			map.put("name", historyList[i]);
			map.put("drawable", Integer.valueOf(R.drawable.log_pull_delete));
			list.add(map);
		}

		dropdownAdapter = new DropdownAdapter(this, context, list, new String[] {
				"name", "drawable" }, new int[] { R.id.tv_pull_text,
				R.id.iv_pull_delete });
		ListView listview = new ListView(context);
		listview.setAdapter(dropdownAdapter);
		if (dropdownPopup != null) {
			dropdownPopup.dismiss();
			dropdownPopup = null;
		}
		// Width matches nameEdit, which needs the layout measured; in the code shown, this method
		// is called only from click handlers.
		dropdownPopup = new PopupWindow(listview, nameEdit.getWidth(),
				android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, true);
		dropdownPopup.setFocusable(true);
		// Focusable plus outside-touchable with a background lets a touch outside the popup
		// dismiss it.
		dropdownPopup.setOutsideTouchable(true);
		dropdownPopup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.log_text_rect));
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_shop_exchange_confirm:
			boolean valid = true;
			// Empty fields are checked first, and only then is the phone length tested. A
			// 10-character phone with an empty address therefore shows only the empty-field toast.
			if (nameEdit.length() == 0 || phoneEdit.length() == 0
					|| addressEdit.length() == 0) {
				valid = false;
				Toast.makeText(context, "信息输入不能为空", Toast.LENGTH_LONG).show();
			} else if (phoneEdit.length() != 11) {
				valid = false;
				Toast.makeText(context, "请输入11位有效手机号码！", Toast.LENGTH_LONG).show();
			}

            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String addr = addressEdit.getText().toString();

			history.save(name, phone, addr);
            if (valid)
            {
                dismiss();
                // The dialog is dismissed before the listener is called with the three field
                // values.
                listener.onExchangeConfirmed(nameEdit.getText().toString(), phoneEdit.getText().toString(), addressEdit.getText().toString());
            }
			break;

		case R.id.iv_shop_exchange_cancel:
		case R.id.iv_dialog_close:
			dismiss();
			break;

		case R.id.pull_down_button:

            String[] historyNames = history.getNames();
			// With saved names the popup is rebuilt and not yet showing, so the check below shows
			// it. The dismiss branch applies only to a popup kept from before when no names are
			// returned.
			if (historyNames.length > 0)
				showHistoryPopup(historyNames);

            if (dropdownPopup != null)
            {
                if (!dropdownPopup.isShowing())
                   dropdownPopup.showAsDropDown(nameEdit);
                else
                   dropdownPopup.dismiss();
            }
			break;
		}
	}

	protected final void onCreate(Bundle bundle) {
		setContentView(R.layout.shop_goods_dailog);
		confirmButton = (ImageView) findViewById(R.id.iv_shop_exchange_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (ImageView) findViewById(R.id.iv_shop_exchange_cancel);
		cancelButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.iv_dialog_close);
		closeButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.et_shop_exchange_name);
		phoneEdit = (EditText) findViewById(R.id.et_shop_exchange_phone);
		addressEdit = (EditText) findViewById(R.id.et_shop_exchange_addr);
		pullDownButton = (ImageButton) findViewById(R.id.pull_down_button);
		pullDownButton.setOnClickListener(this);
		history = new ExchangeHistory(context);
		String[] names = history.getNames();

        if (names.length > 0) {
			// The last name from getNames prefills the form, along with its stored phone and
			// address.
			String currName = names[names.length - 1];
			nameEdit.setText(currName);
			nameEdit.setSelection(currName.length());

			String phone = history.getPhone(currName);
			String addr = history.getAddress(currName);

			phoneEdit.setText(phone);
			addressEdit.setText(addr);
		}
		// Added after the prefill so the setText calls above do not trigger the watcher.
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		super.onCreate(bundle);
	}

	protected final void onStop() {
		// The history opened in onCreate is closed when the dialog stops.
		history.close();
		super.onStop();
	}
}
