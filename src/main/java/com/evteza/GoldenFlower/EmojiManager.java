/*
 * Holds the app-wide emoji set: load reads the emoji.dat asset, decodes a bitmap per entry whose
 * drawable exists, indexes bitmaps by text code and splits items into picker pages; toSpannable
 * then swaps bracketed codes in chat text for those bitmaps. toSpannable draws images only after
 * load has run, and release recycles the bitmaps and empties list, index and pages together. A
 * second load without release appends duplicate entries and pages.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.evteza.GoldenFlower.util.AppLogger;
import com.zrspysz.dz.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单件的表情管理器
 */
public final class EmojiManager {
	
	/**
	 * 单例模式
	 */
	private static EmojiManager instance;
	
	/**
	 * 存放表情的item
	 */
	private List emojis;
	/**
	 * 分页后的表情列表
	 */
	public List pages;
	/**
	 * 存放表情
	 */
	private HashMap bitmapsByName;
	
	/**
	 * 私有化构造器
	 */
	private EmojiManager(){
		emojis = new ArrayList();
		bitmapsByName = new HashMap();
		pages = new ArrayList();
	}
	
	/** 获取单例 **/
	public static EmojiManager getInstance(){
		if(instance == null){
			instance = new EmojiManager();
		}
		return instance;
	}
	
	/**
	 * 设置文本和表情的span
	 * 
	 * @param spannable
	 * @param pattern
	 * @param offset
	 */
	private void applySpans(final SpannableString spannable, final Pattern pattern, final int offset) {
		final Matcher matcher = pattern.matcher(spannable);
		String name;
		Bitmap bitmap;
		ImageSpan span;
		int end;
		// Only the first match at or after offset that has a known bitmap gets a span; the method
		// then recurses from that match's end and returns. For "hi[a][b]" with both codes known,
		// the first call spans 2 to 5, the recursive call restarts the matcher, skips [a] because
		// 2 is below 5, spans 5 to 8 and stops since 8 is the text length.
		while (matcher.find()) {
			name = matcher.group();
			if (matcher.start() < offset) /* 跳过已处理的部分 */
				continue;
			// The lookup is an exact, case-sensitive map key, even though the pattern is compiled
			// case-insensitively.
			bitmap = (Bitmap) bitmapsByName.get(name);
			if (bitmap == null) { // 没有对应的bitmap，进行下一个
				continue;
			}
			span = new ImageSpan(bitmap);
			end = matcher.start() + name.length();
			spannable.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (end < spannable.length()) /* 后面还有文本，继续处理 */
				applySpans(spannable, pattern, end);
			return;
		}
	}
	
	/**
	 * 读取emoji列表
	 * 
	 * @param context
	 */
	private static List readEmojiList(Context context) {
		List lines = null;
		try {
			lines = new ArrayList();
			
			Resources resources = context.getResources();
			InputStream stream = resources.getAssets().open("emoji.dat");
			try (BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
				String line = null;
				while ((line = br.readLine()) != null) {
					lines.add(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A null result tells load to leave the emoji set untouched.
			lines = null;
		}
		return lines;
	}
	
	/**
	 * 文本转换成表情
	 * 
	 * @param text
	 * @return
	 */
	public final SpannableString toSpannable(final String text) {
		final SpannableString spannable = new SpannableString(text);
		final Pattern emotionPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE); // 通过正则表达式来匹配：相匹配的字符串范围
		try {
			applySpans(spannable, emotionPattern, 0);
		} catch (Exception e) {
			AppLogger.log("dealExpression", e.getMessage());
		}
		return spannable;
	}
	
	/**
	 * 加载表情列表
	 * 
	 * @param context
	 */
	public final void load(Context context) {
		try {
			List lines = readEmojiList(context);
			if (lines == null) {
				return;
			}
			
			EmojiItem emoji;
			String name;
			for (String line : (List<String>)lines) {
				String[] fields = line.split(",");
				// Each line holds a drawable file name and its text code separated by a comma; the
				// name loses its extension to become the resource name. A line without a dot or a
				// comma throws here, and the outer catch then abandons the loop, keeping the
				// emojis read so far but building no pages.
				name = fields[0].substring(0, fields[0].lastIndexOf("."));
				int resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
				if (resourceId != 0) {
					// 创建表情item
					emoji = new EmojiItem();
					
					emoji.resId = resourceId;  // 表情对应的资源ID
					emoji.text = fields[1]; // 表情对应的字符
					emoji.name = name;        // 表情名
					// 设置bitmap
					emoji.bitmap = BitmapFactory.decodeResource(context.getResources(), emoji.resId);
					bitmapsByName.put(fields[1], emoji.bitmap);
					emojis.add(emoji);     // 加入到集合
				}
			}
			
			// 根据表情 设置显示的表情的页数=总的表情的个数/一页表情的个数
			EmojiItem emojiItem;
			int pageCount = 0, perPage = 32;
			
			// 70 emojis give ceil(70/32.0) = 3 pages, 64 give 2; no emojis give no page.
			pageCount = (int) Math.ceil(emojis.size() / (double) perPage);
			for (int i = 0; i < pageCount; i++) {
				// 生成每页显示的数据[分页加载]——GridView加载
				List pageList = new ArrayList();
				pageList.addAll(emojis.subList(i * perPage, ((i + 1) * perPage) > emojis.size() ? emojis.size() : ((i + 1) * perPage)));
				// A short last page is padded with blank items up to 32, so after this every page
				// has exactly 32 entries and the delete key below always becomes the 33rd cell.
				if (pageList.size() < perPage) {
					int selSize = pageList.size();
					for (int a = selSize; a < perPage; a++) {
						pageList.add(new EmojiItem());
					}
				}
				if (pageList.size() == perPage) {
					emojiItem = new EmojiItem();
					emojiItem.resId = R.drawable.face_del_icon;
					pageList.add(emojiItem);
				}
				
				// 将当前页表情添加到表情列表
				pages.add(pageList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空表情列表
	 */
	public final void release() {
		for (EmojiItem item : (List<EmojiItem>)emojis) {
			GoldenFUtils.recycleBitmap(item.bitmap);
			item.bitmap = null;
		}
		emojis.clear();
		bitmapsByName.clear();
		pages.clear();
	}
}
