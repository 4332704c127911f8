package app.url;

import app.util.ToastUtil;
import app.util.text.StringOps;

import com.privevia.base.app.Application;

/**
 * Holds the user agreement page address (page 264). The app name is appended once, when the
 * interface is first loaded.
 */
public interface PageUrls {

    /**
     * The id is fixed in the query string. Only app_name varies, and it is taken from the running
     * Application instance.
     */
    String userAgreementUrl = StringOps.startBuilder("http://cms.example/content/page?id=264&app_name=")
            .append(ToastUtil.getAppName(Application.getInstance())).toString();
}
