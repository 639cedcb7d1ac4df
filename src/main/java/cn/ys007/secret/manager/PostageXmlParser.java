package cn.ys007.secret.manager;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.adapter.PayListAdapter;
import cn.ys007.secret.manager.pay.PayItem;

/**
 * Reads the accounts that take transfers (asset postage.xml):
 * &lt;postages&gt;&lt;postage name="bank" account="number" holder="name"/&gt;...&lt;/postages&gt;.
 * Each is a PayItem (title = name, desc0 = account, desc1 = holder) and a list group.
 */
public class PostageXmlParser {
	private final List<PayItem> postages = new ArrayList<PayItem>();
	private final List<PayListAdapter.PayGroup> groups = new ArrayList<PayListAdapter.PayGroup>();

	public PostageXmlParser(InputStream in) throws java.io.IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "postage".equals(parser.getName())) {
					PayItem item = new PayItem();
					item.title = parser.getAttributeValue(null, "name");
					item.desc0 = parser.getAttributeValue(null, "account");
					item.desc1 = parser.getAttributeValue(null, "holder");
					postages.add(item);
					PayListAdapter.PayGroup group = new PayListAdapter.PayGroup();
					group.title = item.title;
					group.desc = item.desc0 + "\n" + item.desc1;
					groups.add(group);
				}
			}
		} catch (org.xmlpull.v1.XmlPullParserException e) {
			throw new java.io.IOException(e);
		} finally {
			in.close();
		}
	}

	public final List getPostages() {
		return postages;
	}

	public final List getGroups() {
		return groups;
	}
}
