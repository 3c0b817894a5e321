/*
 * Builds a Universal Image Loader setup and hands back the library's shared ImageLoader. loadImage
 * resolves a cache directory from the stored context, then builds display options and a loader
 * configuration that uses that directory. It passes the configuration to the singleton's init and
 * returns the singleton, and callers then call displayImage on the result.
 */
package com.example.administrator.merchants.http;

import android.content.Context;
import android.util.Log;

import com.example.administrator.merchants.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyLoader {

    /**
     * The context is used to resolve the cache directory and to build both the configuration and
     * the downloader; the constructor only stores it.
     */
    private Context context;
    public MyLoader(Context context){
        this.context = context;
    }
    /**
     * Each call rebuilds the options and configuration, but init acts only on the first
     * configuration given to the shared instance. Loading, empty-URI and failure cases all show
     * the same imageloading drawable, and a corner radius of 0 leaves bitmaps square. Three worker
     * threads run at priority NORM_PRIORITY - 2, which is 5 - 2 = 3, and take the newest request
     * first (LIFO). Downloads time out after 5 * 1000 = 5000 ms to connect and 30 * 1000 = 30000
     * ms to read.
     */
    public ImageLoader loadImage(){
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "bee_k77/Cache");
        // Logs the resolved cache path under the cacheDir tag at error level.
        Log.e("cacheDir",cacheDir.getPath());

        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.imageloading)//设置在下载过程中显示的图片
                .showImageForEmptyUri(R.drawable.imageloading)//设置是否图片URI为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.imageloading)//设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)//设置这个图片是否缓存到内存中
                .cacheOnDisk(true)//设置这张图片是否缓存到SDCard中
                .resetViewBeforeLoading(true)  //设置图片在加载前是否重置、复位
                .displayer(new RoundedBitmapDisplayer(0)) //圆角半径为0
                .build();//构建完成

        // 使用ImageLoaderConfiguration.Builder()创建ImageLoaderConfiguration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2) //线程优先级
                .threadPoolSize(3) //线程池内加载的数量
                .denyCacheImageMultipleSizesInMemory() //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
                .tasksProcessingOrder(QueueProcessingType.LIFO) //设置图片下载和显示的工作队列排序
                .memoryCache(new WeakMemoryCache()) //您可以通过自己的内存缓存实现
                .memoryCacheExtraOptions(480, 800) // 即保存的每个缓存文件的最大长宽
                .memoryCacheSizePercentage(60) // 内存缓存日志占可用内存的多少
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())// 设置硬盘缓存文件名称
                .diskCacheSize(50 * 1024 * 1024) // 50MB
                .diskCache(new UnlimitedDiskCache(cacheDir)) //文件存缓存目录
                .diskCacheFileCount(100)//设置硬盘缓存中可以缓存的文件数量
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(context,  5 * 1000, 30 * 1000))
                .memoryCacheExtraOptions(480, 800)// max width, max height，即保存的每个缓存文件的最大长宽
                .defaultDisplayImageOptions(options)
                .writeDebugLogs() // Remove for release app
                .build();


        //使用ImageLoader创建单例
        ImageLoader imageLoader = ImageLoader.getInstance();
        // 使用ImageLoader初始化图片加载配置
       imageLoader.init(config);
        //返回此ImageLoader，使用displayImage显示图片
        return  imageLoader;
    }

}
