/*
 * Single background worker for picture downloads: the first getInstance call creates and starts
 * it, enqueue adds url, file name and Handler as one map to a concurrent queue, and run polls that
 * queue, calling GoldenFUtils.downCachePic per task. An empty queue means a 10 ms sleep and
 * another check.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;

import com.evteza.GoldenFlower.util.AppLogger;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 下载图片线程
 */
public final class PicDownloadThread extends Thread {
	private static PicDownloadThread instance;
	private boolean running = true;
	
	/**
	 * 下载图片队列：map{url, filename, handler}
	 */
	private Queue queue = new ConcurrentLinkedQueue();
	
	private PicDownloadThread(){
		start(); // 自动启动线程
	}
	
	public static synchronized PicDownloadThread getInstance(){
		if(instance == null){
			instance = new PicDownloadThread();
		}
		return instance;
	}
	
	/**
	 * 将图片放入到队列中
	 * 
	 * @param url
	 * @param filename
	 * @param callback
	 * @return
	 */
	public final boolean enqueue(String url, String filename, Handler callback){
		// All three values are needed; a null one rejects the task with false, while an accepted
		// offer on this unbounded queue returns true.
		if(url == null || filename == null || callback == null){
			return false;
		}
		
		// 设置对应参数
		Map task = new HashMap();
		task.put("url", url);			// 动态传入
		task.put("filename", filename); // 保存名
		task.put("handler", callback);	// 通知人
		
		return queue.offer(task);
	}
	
	public final void run(){
		// 永远不会主动停止运行
		while(running) {
			
			if(queue.isEmpty()) {
				try {
					// 休眠
					Thread.sleep(10); // 10毫秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				continue; // 跳过
			}
			
			// 读取map信息
			Map task = (Map)queue.poll();
			
			// 下载图片
			if(task != null){
				try{
					// Any exception from a download is logged and reported to the task's handler
					// as an empty message with what 4, and the loop goes on to the next task.
					GoldenFUtils.downCachePic((String)task.get("url"), (String)task.get("filename"), (Handler)task.get("handler"));
				}catch(MalformedURLException e){ // 非法URL
					AppLogger.log(">>PICLOADER", "非法 URL: "+task, e);
					((Handler) task.get("handler")).sendEmptyMessage(4);
				}catch(Exception e){ // 通用异常
					AppLogger.log(">>PICLOADER", "异常："+task, e);
					((Handler) task.get("handler")).sendEmptyMessage(4);
				}
			}
		}
	}
}
