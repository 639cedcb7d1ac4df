/*
 * Shows a help page in an embedded WebView with JavaScript enabled. The page's URL comes from the
 * launching intent's "url" extra. The back image and the two WebView clients each get a reference
 * to this activity. The two public static arrays hold eleven entries each and are not read inside
 * this class.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.ys007.secret.R;
import cn.ys007.secret.request.HttpRequest2;

public class HelpActivity extends BaseActivity {
	/**
	 * These are relative page paths; buildUrl prefixes one of them with the help host.
	 */
	public static final String[] urlPaths = new String[] {"/view/static/aqsz/aqsz_360.htm", "/view/static/aqsz/aqsz_sjgj.htm", "/view/static/aqsz/aqsz_aqgj.htm", "/view/static/aqsz/aqsz_agyh.htm", "/view/static/aqsz/aqsz_azyh.htm", 
		"/view/static/aqsz/aqsz_jssjws.htm", "/view/static/aqsz/aqsz_bdzqgj.htm", "/view/static/aqsz/aqsz_gxws.htm", "/view/static/aqsz/aqsz_360yhds.htm", "/view/static/aqsz/aqsz_laq.htm", "/view/static/aqsz/aqsz_lbe.htm"
		};
	public static final String[] securityAppPackages = new String[] {"com.qihoo360.mobilesafe", "com.tencent.qqpimsecure", "com.anguanjia.safe", "com.anguanjia.safe.optimizer", "cn.opda.a.phonoalbumshoushou", 
		"com.ijinshan.mguard", "com.baidu.security", "cn.am321.android.am321", "com.qihoo360.mobilesafe.opti", "com.lenovo.safecenter", "com.lbe.security"
		};
	
	private ImageView backButton=null;
	private WebView webView=null;
	/**
	 * Both clients are built when the field is initialised, so they already exist when onCreate
	 * attaches them to the WebView.
	 */
	private WebViewClient webViewClient=new HelpWebViewClient(this);
	private WebChromeClient webChromeClient=new HelpWebChromeClient(this);
	
	public static String buildUrl(String path)
	{
		// Prepends the fixed help host to the path and returns whatever HttpRequest2.onServer
		// gives back for that full address.
		return HttpRequest2.onServer("http://help.example"+path);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.help);		
		this.backButton=(ImageView)this.findViewById(R.id.back);
		this.webView=(WebView)this.findViewById(R.id.webView);

		this.backButton.setOnClickListener(new HelpBackClickListener(this));
		
		// buildUrl is not applied here, so the extra is loaded exactly as the caller supplied it.
		String url=this.getIntent().getStringExtra("url");
		
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		// JavaScript is switched on before loadUrl so that scripted help pages run on the first
		// load.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.requestFocus();
		this.webView.setWebViewClient(this.webViewClient);
		this.webView.setWebChromeClient(this.webChromeClient);
		// Colour value 0 is fully transparent, so the layout's own background shows through behind
		// the page.
		this.webView.setBackgroundColor(0);
		this.webView.loadUrl(url);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
