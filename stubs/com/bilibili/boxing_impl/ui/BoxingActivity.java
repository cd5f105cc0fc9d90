// Stand-in for the Boxing picker screen: lists the images in Pictures; a tap returns one, cropped when asked.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Walks the public Pictures folder for image files and lists them, sorted by path, as plain text
 * rows; a tap returns that single image at once. Boxing's own picker reads media from the
 * MediaStore and shows a grid.
 */
public class BoxingActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        collectImages(root);
        Collections.sort(images);
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片 / no pictures");
            empty.setPadding(48, 48, 48, 48);
            setContentView(empty);
            return;
        }
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getPath().substring(root.getPath().length() + 1));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(images.get(position));
            }
        });
        setContentView(list);
    }

    private void collectImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                collectImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                images.add(file);
            }
        }
    }

    private void pick(File image) {
        BoxingConfig config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        String path = image.getAbsolutePath();
        if (config != null && config.getCropOption() != null) {
            try {
                path = crop(image, config.getCropOption());
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败 / can't read the picture", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<BaseMedia> result = new ArrayList<>();
        result.add(new BaseMedia(path));
        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
        finish();
    }

    /** Writes the centre of the image, cut to the option's aspect ratio, into its destination file. */
    private String crop(File image, BoxingCropOption option) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) throw new IOException("not an image: " + image);
        // The crop is always the largest centred area of the ratio, with no crop screen for the
        // user as in Boxing. For example, 4000x3000 is sampled by 2 to 2000x1500, and a 1:1 ratio
        // cuts 1500x1500 starting at x=250.
        float ratio = option.getAspectX() / option.getAspectY();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height * ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        File out = new File(option.getDestination().getPath());
        File parent = out.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("can't create " + parent);
        boolean png = out.getName().toLowerCase(Locale.US).endsWith(".png");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream)) {
                throw new IOException("can't write " + out);
            }
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }
}
