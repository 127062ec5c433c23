/*
 * Displays one image file, passed as the path extra, downsampled to limit memory inside a zoomable
 * PhotoViewAttacher view. Tapping the save area or the top-right button copies the file into the
 * download directory. Without a path, only the back controls and title are set up.
 */
package com.raldara.iwork.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.view2.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PreviewPictureActivity extends IActivity  implements View.OnClickListener {

	private PhotoViewAttacher imageAttacher;

	private View back_layout;

	private ImageView iv_photo ;
	
	private View save_layout;
	
	private String path;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backIV || v.getId() == R.id.back_layout) {
			finish();
		}else if((v.getId() == R.id.top_add_bt || v.getId() == R.id.save_layout) && path != null){
			// The saved copy keeps the source file name, taken after the last slash, and an
			// existing file of that name is overwritten.
			String name = path.substring(path.lastIndexOf("/") + 1, path.length());
			
			String oldPath = new File(path).getAbsolutePath();
			try {
				FileInputStream fis = new FileInputStream(oldPath);
				File nf = new File(IWorkApplication.getDownloadDir(), name);
				if(!nf.exists()){
					nf.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(nf);
				// Copies in 8 KB chunks until read returns -1; any failure shows a toast and skips
				// the success message.
				byte[] by = new byte[8*1024];
				int num;
				while((num=fis.read(by)) != -1){
					fos.write(by, 0, num);
				}
				fos.flush();
				fos.close();
				fis.close();
			} catch (Exception e) {
				Toast.makeText(this,"图片保存失败",Toast.LENGTH_LONG).show();
				return;
			}
			
			Toast.makeText(this,"图片已保存到"+IWorkApplication.getDownloadDir()+"目录",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_picture);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		path = getIntent().getStringExtra("path");
		if(path !=null){
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first decode reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options); 
			int width = options.outWidth;
			int height = options.outHeight;
			// The sample size follows the larger side. Up to 640 px keeps full size, 641 to 1000
			// px halves it, and above 1000 px divides by about 500: e.g. 3000 px gives round(6.0)
			// = 6, decoding a 500 px image.
			width = width > height ? width : height;	//取较大值
			if(width > 640 && width <= 1000){
				options.inSampleSize = 2;
			}else if(width > 1000){
				options.inSampleSize = (int)Math.round(width/500.0);
			}else{
				options.inSampleSize = 1;
			}
			// RGB_565 stores two bytes per pixel instead of four and has no alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			iv_photo.setImageDrawable(drawable);
			imageAttacher = new PhotoViewAttacher(this.iv_photo);
			imageAttacher.setLoadListener(new PreviewPictureLoader(this, (byte) 0));
			imageAttacher.setSaveListener(new PreviewPictureSaver(this, (byte) 0));
			save_layout = findViewById(R.id.save_layout);
			save_layout.setOnClickListener(this);
		}
		back_layout = findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("查看图片");

		ImageView backIV = (ImageView) findViewById(R.id.backIV);

		ImageView top_add_bt = (ImageView) findViewById(R.id.top_add_bt);
		top_add_bt.setImageResource(R.drawable.top_finish_icon);
		top_add_bt.setVisibility(View.VISIBLE);

		backIV.setOnClickListener(this);
		top_add_bt.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 没有传入图片路径时不会创建imageAttacher
		if (imageAttacher != null) {
			imageAttacher.destroy();
		}
	}
	
}
