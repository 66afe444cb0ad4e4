/*
 * Runs one of several jobs picked by kind, with the three untyped fields cast differently for each
 * job. Kind 23 puts a task id and a data id into a script template and runs it in a bridge's web
 * view. Kind 24 packs an intercepted request into URI-encoded JSON for a page function. Kind 27
 * lists a folder, restores a remembered highlight and posts the result to the UI thread. Kind 28
 * caches a bitmap, and every other kind finishes a paste and shows a result dialog.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;



import com.google.android.gms.internal.ads.g9_2;

import androidx.appcompat.app.AlertDialog;

import dialog.BillingOwner;


import brivelin.app.main.AppHelper;
import brivelin.app.main.DialogCloser;
import brivelin.app.main.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.browser.JsBridge;

import app.download.CacheFiles;

import app.files.FileUtils;
import app.files.ui.DialogClickListener;
import app.files.ui.FileEntry;
import app.files.ui.PasteTask;
import app.files.ui.StorageAdapter;

import filecopy.FileCopyHelper;
import adapters.AdapterHelper;




import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable{
	
	/**
	 * Only 23, 24, 27 and 28 have their own cases; any other value runs the paste-completion
	 * branch.
	 */
	public final int kind;
	public Object extra;
	public Object target;
	public Object payload;

	@Override
	public final void run(){
		
		switch(kind){


			case 23:
			final String jsn=AppHelper.jsParser;
			if(jsn!=null){
				// With payload "t1" and target "d9", this builds {"task_id":"t1","data_id":"d9"}.
				String arg="{\"task_id\":\""+(String)payload+"\",\"data_id\":\""+(String)target+"\"}";
				// Pattern.quote makes the marker match literally, and replaceFirst fills only its
				// first occurrence.
				String script=jsn.replaceFirst(Pattern.quote("<|lee_replace|>"),arg);
				WvqwertActivityQw.runJavascript(((JsBridge)extra).activity.webView,script);
			}
			break;

			case 24:
			String url=(String)payload;
			WebResourceRequest request2=(WebResourceRequest)target;
			WebView wv=(WebView)extra;
			JSONObject msgObj=new JSONObject();
			try{
				msgObj.put("url",(url));
				msgObj.put("headers",new JSONObject(request2.getRequestHeaders()));
				msgObj.put("method",request2.getMethod());
			}catch(Exception e){}
			// Encoding keeps quotes in the JSON from ending the string literal in the generated
			// script.
			String data=Uri.encode(msgObj.toString());
			// This gives (function(){}(window.ph_fn_intercept("..."))): the page function runs
			// first, and its result is passed to an empty function.
			String callback=new StringBuilder().append("(function(){}(window.ph_fn_intercept(\"")
			.append(data)
			.append("\")))")
			.toString();

			WvqwertActivityQw.runJavascript(wv,callback);
			break;


			case 27:
			String queryId2=(String)payload;
			StorageAdapter s3=(StorageAdapter)target;
			FileqwertFolderActivityQw folderAct4=s3.activity;
			HashMap restoreUrlMap4=s3.pathStates;
			String qid4=folderAct4.getCurrentPath();
			FileqwertFolderActivityQw folderAct5=s3.activity;
			int filter5=folderAct5.sortMode;
			String path7=queryId2;
			// The storage root is matched without case and lists the storage volumes with -1; any
			// other path is listed with the activity's sort mode.
			ArrayList<FileEntry> entries8=(path7.equalsIgnoreCase(FileqwertFolderActivityQw.storageRootPath))?FileUtils.listFiles(
			folderAct5,
			FileUtils.loadStorageVolumes(folderAct5),
			-1):FileUtils.listFolder(
			folderAct5,
			queryId2,
			filter5);
			// Entries are keyed by the current path and stored as "path<|ph|>index". For example,
			// "/a/b.txt<|ph|>4" highlights entry 4 if that entry's path is /a/b.txt.
			String scrollUrl9=(String)restoreUrlMap4.get(qid4);
			int index6=-1;
			if(scrollUrl9!=null){
				String[] splits10=scrollUrl9.split(Pattern.quote("<|ph|>"));
				String targetPath11=splits10[0];
				int index12=Integer.parseInt(splits10[1]);
				if(index12<entries8.size()){
					FileEntry entry13=entries8.get(index12);
					if(entry13.file.getPath().equalsIgnoreCase(targetPath11)){
						entry13.highlighted=true;
						index6=index12;
					}
				}
				// An entry that no longer matches the listing is dropped so it is not tried again.
				if(index6==-1){
					restoreUrlMap4.remove(qid4);
				}
			}
			// Results are posted only while the activity is alive; index6 stays -1 when nothing
			// was highlighted.
			if(!AppHelper.isActivityGone(folderAct4)){
				folderAct4.runOnUiThread(new g9_2(this,entries8,index6,qid4,3));
			}
			break;

			case 28:
			CacheFiles.saveBitmap((Context)target,(Bitmap)payload,((FileEntry)extra).cacheKey);
			break;
			
			default:
			// In this branch, target holds the error list, extra the PasteTask, and payload an
			// error message or null.
			ArrayList<String> errors=(ArrayList<String>)target;
			PasteTask pasteTask=(PasteTask)extra;
			FileqwertFolderActivityQw activity=pasteTask.activity;
			StorageAdapter adapter=pasteTask.model;
			if(pasteTask.failedItems!=null){
				FileCopyHelper.markItems(adapter,pasteTask.failedItems);
			}
			if(pasteTask.createdFolders!=null){
				// Each created folder is inserted at index columns2 and marked.
				int columns2=FileCopyHelper.getColumns(activity);
				int s5=pasteTask.createdFolders.size();
				for(int i=0;i<s5;i++){
					FileEntry f=FileUtils.createFileItem(activity,(File)pasteTask.createdFolders.get(i));
					f.marked=true;
					adapter.updateEntry(f,columns2);
				}
				adapter.notifyItemRangeInserted(columns2,pasteTask.createdFolders.size());
				// The list scrolls to the top only when there are fewer than two columns.
				if(columns2<2)activity.recyclerView.scrollToPosition(0);
			}
			((AlertDialog)pasteTask.callback.dialog).dismiss();
			if(adapter.callback!=null)adapter.callback.finish();
			AdapterHelper.refreshAdapter(adapter);
			if(pasteTask.progress.cancelled)return;
			if(pasteTask.verifyWrite&&errors.isEmpty())return;
			File target2=pasteTask.targetDir;
			// No dialog appears when the target folder is the one already being shown.
			if(target2!=null&&target2.getAbsolutePath().equals(activity.getCurrentPath()))return;
			// This sets the verb used in the text: deleted, moved, copied, or empty.
			final String s2=pasteTask.verifyWrite?"deleted":pasteTask.isMove?"moved":pasteTask.renameOnConflict?"copied":"";
			String errorMessage7=(String)payload;
			View v6=LayoutInflater.from(activity).inflate(R.layout.fileqwert_cmd_done_qw,null);
			TextView r8=v6.findViewById(R.id.lxfm_cmd_dia_done_title);
			TextView j9=v6.findViewById(R.id.lxfm_cmd_dia_done_text);
			Button b10=v6.findViewById(R.id.lxfm_cmd_dia_done_ok);
			TextView b11=v6.findViewById(R.id.lxfm_cmd_dia_done_or);
			Button b12=v6.findViewById(R.id.lxfm_cmd_dia_done_no);
			// Without a target folder, the button that uses it and its "or" label are hidden.
			if(target2==null){
				b10.setVisibility(View.GONE);
				b11.setVisibility(View.GONE);
			}
			if(errorMessage7!=null){
				if(errorMessage7.equalsIgnoreCase("Target Folder Not Found")){
					b10.setVisibility(View.GONE);
					b11.setVisibility(View.GONE);
					b12.setVisibility(View.GONE);
				}else if(errorMessage7.equalsIgnoreCase("Insufficient Storage")){
					b11.setVisibility(View.GONE);
					b12.setVisibility(View.GONE);
				}
			}
			if(errors.isEmpty()){
				b11.setVisibility(View.GONE);
				b12.setVisibility(View.GONE);
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(activity).setView(v6);
			builder.setCancelable(false);
			builder.setNegativeButton("dismiss",new DialogCloser(21));
			AlertDialog dia=builder.create();
			// 8 is the value of View.GONE, so listeners go only on buttons that are still shown.
			if(b12.getVisibility()!=8){
				b12.setOnClickListener(new BillingOwner(dia,activity,errors,s2));
				b12.setText("View files not "+s2);
			}
			if(b10.getVisibility()!=8){
				b10.setOnClickListener(new DialogClickListener(dia,target2,activity));
			}
			r8.setText(errors.isEmpty()?"✓ SUCCESS":"SOME ERROR OCCURED");
			// With no errors on a move, this reads "Files successfully moved."
			String summary8=(errors.isEmpty()?"Files successfully ":"Some files not ")+s2+".";
			if(errorMessage7!=null){
				summary8+=("\n\n"+"ERROR : "+errorMessage7+".");
			}
			j9.setText(summary8);
			dia.show();
				break;
		}
	}
	
	public TaskRunnable(int kind){
		this.kind=kind;
	}
	
	public TaskRunnable(int kind,Object extra,Object target,Object payload){
		this.kind=kind;
		this.extra=extra;
		this.target=target;
		this.payload=payload;
	}
	
	/**
	 * The first string goes to payload and the second to target.
	 */
	public TaskRunnable(int kind,Object extra,String s,String s2){
		this.kind=kind;
		this.payload=s;
		this.target=s2;
		this.extra=extra;
	}

	/**
	 * post is stored in target and paramsOrTarget in payload; the boolean is unused.
	 */
	public TaskRunnable(Object post,Object paramsOrTarget,Object extra,int kind,boolean ignored){	
		this.kind=kind;
		this.target=post;
		this.payload=paramsOrTarget;
		this.extra=extra;
	}

	/**
	 * This always creates a kind 24 task.
	 */
	public TaskRunnable(String url,WebResourceRequest request,WebView webView){
		this.kind=24;
		this.payload=url;
		this.target=request;
		this.extra=webView;
	}
}
