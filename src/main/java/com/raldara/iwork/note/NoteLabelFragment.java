/*
 * Shows the user's note labels. When the activity is created it requests all labels and shows a
 * loading dialog; the handler field, a NoteLabelHandler, hides the dialog and fills the list when
 * results arrive. Tapping a label opens NoteListActivity for it, and the row menu reaches
 * showLabelMenu through LabelMenuClickListener.
 */
package com.raldara.iwork.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.contact.BaseFragment;
import com.raldara.iwork.module.NoteLabelModel;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;

import java.util.Map;

public final class NoteLabelFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	ListView listView;

	NoteLabelAdapter adapter = null;

	private Dialog progressDialog = null;

	/** 点击标签菜单时弹出删除、重命名选项，默认分类不可编辑。 */
	static void showLabelMenu(NoteLabelFragment fragment, View v) {
		// The label comes from the view's tag, and a view without one does nothing. The name check
		// compares exact text, so only a label named exactly "默认分类" is blocked.
		NoteLabelModel label = (NoteLabelModel) v.getTag();
		if (label != null) {
			if ("默认分类".equals(label.getLabelName())) {
				Toast.makeText(fragment.getActivity(), "默认分类不能编辑",
						Toast.LENGTH_SHORT).show();
			} else {

				final String[] options = { "删除", "重命名" };

				new AlertDialog.Builder(fragment.getActivity()).setItems(options,
						new DismissDialogListener(fragment)).show();
			}
		}
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.bottomDivider).setVisibility(View.VISIBLE);
		listView = (ListView) getView().findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		// The request starts before the dialog is shown. While the handler runs on this same
		// thread, its reply cannot be handled until this method returns, so the dialog is up
		// before hideProgress can close it.
		HttpRequest request = new HttpRequest("/note/findAllLabelsByUserId.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		request.setParams(params);
		request.setCallback(new NoteLabelCallback(this));
		request.start();

		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(getActivity());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Created with the fragment, so it exists before the request started in onActivityCreated can
	 * report back.
	 */
	Handler handler = new NoteLabelHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_notelist, null);
		return v;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int i,
			long l) {
		NoteLabelAdapter adapter = (NoteLabelAdapter) parent.getAdapter();
		NoteLabelModel labelModel = adapter.getLabel(i);
		// The label's id and name travel as the "labelId" and "title" extras, which
		// NoteListActivity reads to pick its endpoint and heading.
		Intent intent = new Intent(getActivity(), NoteListActivity.class);
		intent.putExtra("labelId", labelModel.getLabelId());
		intent.putExtra("title", labelModel.getLabelName());
		startActivityForResult(intent, 1);
	}
}
