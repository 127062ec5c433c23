/*
 * Fragment that lists the user's note classes and sends their create, rename, delete and list
 * requests. Each request is an HttpRequest built from AppStorage's base params plus class fields.
 * It is started and then the progress dialog is shown. Its callback reports to handler, a
 * ClassListHandler, which hides progress and updates the list. Static helpers take the fragment as
 * an argument so the listener classes can call them. selectedPosition carries the row chosen by a
 * long click or row menu until the list is changed.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.contact.BaseFragment;
import com.raldara.iwork.module.NoteClassModel;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;

import java.util.Map;

public final class NoteClassListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	ListView listView;
	NoteClassAdapter adapter;
	private Dialog progressDialog;
	Handler handler;
	/**
	 * Row chosen for deletion, or -1 when none. ClassListHandler's removal case acts only when it
	 * is 0 or more.
	 */
	int selectedPosition;

	/**
	 * The handler is built here, so it exists before onActivityCreated starts the first load.
	 */
	public NoteClassListFragment() {
		adapter = null;
		progressDialog = null;
		handler = new ClassListHandler(this);
		selectedPosition = -1;
	}
	
	/**
	 * Opens the two-item options dialog for a row's menu view, whose tag must hold its
	 * NoteClassModel. A null tag opens nothing but still records the row position.
	 */
	static void showClassOptions(
            NoteClassListFragment notelistfragment, View view)
    {
        NoteClassModel model = (NoteClassModel)view.getTag();
        // The row of the menu icon is the one a delete removes.
        notelistfragment.selectedPosition = notelistfragment.listView.getPositionForView(view);
        if(model != null)
            if("默认分类".equals(model.getClassName()))
            {
                Toast.makeText(notelistfragment.getActivity(), "默认分类不能编辑", 0).show();
            } else
            {
                // Item order must match ClassOptionsListener, which treats index 0 as delete and
                // any other index as rename.
                String as[] = (new String[] {
                    "\u5220\u9664", "\u91CD\u547D\u540D"
                });
                Dialog dialog = (new AlertDialog.Builder(notelistfragment.getActivity())).setItems(as, new ClassOptionsListener(notelistfragment, model)).show();
                dialog.setCanceledOnTouchOutside(true);
            }
    }

    /**
     * Shows a text entry dialog. NoteClassEditListener receives the EditText and the class id s,
     * which is null when called from the footer. The cancel button has no listener and only closes
     * the dialog.
     */
    static void showClassNameDialog(
            NoteClassListFragment notelistfragment, String s)
    {
        EditText edittext = new EditText(notelistfragment.getActivity());
        edittext.setHint("\u8BF7\u8F93\u5165\u5206\u7C7B");
        (new AlertDialog.Builder(notelistfragment.getActivity())).setTitle("\u8BF7\u8F93\u5165\u5206\u7C7B").setView(edittext).setPositiveButton("\u786E\u5B9A", new NoteClassEditListener(notelistfragment, edittext, s)).setNegativeButton("\u53D6\u6D88", null).show();
    }

    /**
     * Sends a rename of class s to the name s1; NoteFetchCallback handles the reply.
     */
    static void updateClass(
            NoteClassListFragment notelistfragment, String s, String s1)
    {
        HttpRequest httprequest = new HttpRequest("/note/updateClassify.do");
        Map map = AppStorage.buildRequestParams();
        map.put("className", s1);
        map.put("classId", s);
        httprequest.setParams(map);
        httprequest.setCallback(new NoteFetchCallback(notelistfragment));
        httprequest.start();
        notelistfragment.showProgress();
    }

    /**
     * Requests all classes for the current user; ClassListCallback turns the reply into message 1
     * or 0. Handler message 3 also calls this.
     */
    final void loadClassList()
    {
        HttpRequest httprequest = new HttpRequest("/note/findClassifyByUserId.do");
        httprequest.setParams(AppStorage.buildRequestParams());
        httprequest.setCallback(new ClassListCallback(this));
        httprequest.start();
        showProgress();
    }

    static void confirmDeleteClass(
            NoteClassListFragment notelistfragment, String s)
    {
        (new AlertDialog.Builder(notelistfragment.getActivity())).setMessage("\u786E\u5B9A\u8981\u5220\u9664\u6B64\u6761\u76EE\uFF1F").setPositiveButton("\u786E\u5B9A", new DeleteClassListener(notelistfragment, s)).setNegativeButton("\u53D6\u6D88", null).show();
    }

    /**
     * The loading dialog is created on first use for the current activity and reused afterwards. A
     * dialog that is already showing is not shown again.
     */
    final void showProgress()
    {
        if(progressDialog == null)
            progressDialog = AppUtils.createLoadingDialog(getActivity());
        if(!progressDialog.isShowing())
            progressDialog.show();
    }

	/**
	 * Sends the delete for class s. selectedPosition is left as it is, so the row removal can
	 * still read it.
	 */
	static void deleteClass(
            NoteClassListFragment notelistfragment, String s)
    {
        HttpRequest httprequest = new HttpRequest("/note/deleteClassify.do");
        Map map = AppStorage.buildRequestParams();
        map.put("classId", s);
        httprequest.setParams(map);
        httprequest.setCallback(new NoteResultListener(notelistfragment));
        httprequest.start();
        notelistfragment.showProgress();
    }

	static void clearSelection(
            NoteClassListFragment notelistfragment) {
		notelistfragment.selectedPosition = -1;
	}

	/**
	 * Sends a new class named s; NoteSyncCallback handles the reply.
	 */
	static void addClass(
			NoteClassListFragment  notelistfragment, String s) {
		HttpRequest httprequest = new HttpRequest("/note/addClassify.do");
		Map map = AppStorage.buildRequestParams();
		map.put("className", s);
		httprequest.setParams(map);
		httprequest.setCallback(new NoteSyncCallback(notelistfragment));
		httprequest.start();
		notelistfragment.showProgress();
	}
	
	/**
	 * Does nothing when no dialog was created or it is hidden, so every handler message can call
	 * it.
	 */
	final void dismissProgress()
    {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// The view tree exists once onCreateView has returned, so the list lookup and the first
		// load happen here.
		listView = (ListView) getView().findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		loadClassList();
	}

	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		super.onCreateView(layoutinflater, viewgroup, bundle);
		// With a null root, the layout's own layout_ attributes on its top view are not applied.
		return layoutinflater.inflate(R.layout.fragment_notelist, null);
	}

	/**
	 * Opens NoteListActivity for the tapped class, passing its id and name as extras, with request
	 * code 1.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		NoteClassModel model = (NoteClassModel) ((Adapter) adapterview
				.getAdapter()).getItem(i);
		Intent intent = new Intent(getActivity(), NoteListActivity.class);
		intent.putExtra("classId", model.getClassId());
		intent.putExtra("title", model.getClassName());
		startActivityForResult(intent, 1);
	}

	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		// Recorded even for the reserved class, which then gets a toast instead of a confirmation.
		selectedPosition = i;
		NoteClassModel model = (NoteClassModel) ((Adapter) adapterview
				.getAdapter()).getItem(i);
		if ("默认分类".equals(model.getClassName())) {
			Toast.makeText(getActivity(), "默认分类不能删除", 0).show();
		} else {
			(new AlertDialog.Builder(getActivity())).setMessage("确定要删除此条目？")
					.setPositiveButton("确定",
							new DeleteNoteClassListener(this, model))
					.setNegativeButton("取消", null).show();
		}
		// Returning true consumes the long press.
		return true;
	}
}
