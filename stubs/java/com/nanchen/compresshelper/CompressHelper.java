// Stand-in for com.nanchen.compresshelper.CompressHelper (nanchen2251 CompressHelper): re-encodes an image file into the destination directory.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {
    private int quality;
    private String fileName;
    private Bitmap.CompressFormat compressFormat;
    private String destinationDirectoryPath;

    private CompressHelper(Builder builder) {
        quality = builder.quality;
        fileName = builder.fileName;
        compressFormat = builder.compressFormat;
        destinationDirectoryPath = builder.destinationDirectoryPath;
    }

    public File compressToFile(File file) {
        File directory = new File(destinationDirectoryPath);
        directory.mkdirs();
        File newFile = new File(directory, fileName + "." + compressFormat.name().toLowerCase());
        // Decodes the image at full size and only re-encodes it, while the library first scales it
        // down to its maximum width and height.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(newFile)) {
            bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return newFile;
    }

    public static class Builder {
        private int quality = 80;
        private String fileName;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            destinationDirectoryPath = context.getCacheDir().getPath();
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
