/*
 * Stand-in for WFC's com.ms.wfc.core.ResourceManager. It reads NAME.resources beside the owner's
 * class, a properties file whose lines read "key=icon W H" (an Icon) or "key=strip W H N" (an
 * ImageListStreamer of N images), and makes the blank images that stand for the missing art.
 */
package com.ms.wfc.core;

import com.ms.wfc.ui.Icon;
import com.ms.wfc.ui.ImageListStreamer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.MissingResourceException;
import java.util.Properties;

public class ResourceManager implements IResourceManager {
    private final Properties entries = new Properties();
    private final String name;

    public ResourceManager(Object owner, String name) {
        this.name = name;
        try (InputStream in = owner.getClass().getResourceAsStream(name + ".resources")) {
            if (in == null)
                throw new MissingResourceException("No resources", name, "");
            entries.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object getObject(String key) {
        String value = entries.getProperty(key);
        if (value == null)
            throw new MissingResourceException("No resource " + key, name, key);
        String[] f = value.trim().split("\\s+");
        int w = Integer.parseInt(f[1]), h = Integer.parseInt(f[2]);
        if (f[0].equals("icon"))
            return new Icon(blank(w, h));
        Image[] images = new Image[Integer.parseInt(f[3])];
        for (int i = 0; i < images.length; i++)
            images[i] = blank(w, h);
        return new ImageListStreamer(images);
    }

    private static Image blank(int w, int h) {
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }
}
