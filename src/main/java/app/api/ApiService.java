/*
 * Static helpers that post encrypted requests to fixed API endpoints, plus small standalone
 * utilities. Each request method builds a fresh RequestContext and passes it to a type reference
 * and a callback chain, sets resultType, and then calls execute. The other helpers cover byte
 * hashing and comparison, ASCII lowercasing, sign-safe modulo, progression bounds, hash capacity
 * sizing, cursor reads, Kotlin Result rethrow and dp conversion.
 */
package app.api;

import app.api.callback.ClassifyListCallback;
import app.api.callback.MaximCallback;
import app.api.callback.MaximTypeRef;
import app.api.callback.StringTypeRef;
import app.api.callback.RequestContext;
import app.api.callback.ResultCallback;
import app.api.callback.ToastErrorCallback;
import app.net.HttpUtils;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.util.TypedValue;


import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Maxim;


import java.util.List;

import kotlin.Result;

public class ApiService {
    /**
     * Sends type and id as encrypted parameters and reads the reply as a string; failures go to a
     * toast callback, so no result reaches a caller.
     */
    public static void reportPlayCount(int type, int id) {
        // This one context is shared by the type reference and every callback built below for this
        // request.
        RequestContext requestContext = new RequestContext();
        HttpRequest request = new HttpRequest(HttpUtils.encodeQueryParams("http://api.example/asmr/playCount"), HttpRequest.METHOD_POST);
        request.addParam("type", String.valueOf(type));
        request.addParam("id", String.valueOf(id));
        request.enableEncryption();
        StringTypeRef typeRef = new StringTypeRef(requestContext);
        ToastErrorCallback errorCallback = new ToastErrorCallback(requestContext);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(requestContext, errorCallback);
        request.resultType = typeRef;
        request.execute(callbackAdapter);
    }
    /**
     * Follows reportPlayCount, but MaximTypeRef types the reply and MaximCallback receives the
     * caller's callback.
     */
    public static void fetchMaxim(int type, ResultCallback<Maxim> callback) {
        RequestContext requestContext = new RequestContext();
        HttpRequest request = new HttpRequest(HttpUtils.encodeQueryParams("http://api.example/asmr/featchMaxim"), HttpRequest.METHOD_POST);
        request.addParam("type", String.valueOf(type));
        request.enableEncryption();
        MaximTypeRef typeRef = new MaximTypeRef(requestContext);
        MaximCallback maximCallback = new MaximCallback(requestContext, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(requestContext, maximCallback);
        request.resultType = typeRef;
        request.execute(callbackAdapter);
    }
    /**
     * XORs each unsigned byte shifted left by i % 4 bits, so {1, 2} gives 1 ^ (2 << 1) = 5. Null
     * or empty input gives 0.
     */
    public static int hashBytes(byte[] bytes) {
        int hash = 0;
        if (bytes != null) {
            for (int i = 0; i != bytes.length; i++) {
                hash ^= (bytes[i] & 0xff) << (i % 4);
            }
        }
        return hash;
    }
    public static final Void unsupportedPropertyRef() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }

    /**
     * The identity check makes two nulls equal. Otherwise the lengths must match, then every byte
     * must match.
     */
    public static boolean arraysEqual(byte[] first, byte[] second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i != first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Changes only A to Z and leaves every other character as it is. "abc" returns the same
     * instance, while "Abc" returns a new "abc". Null input throws NullPointerException.
     */
    public static String toLowerAscii(String string) {
        char[] ch = string.toCharArray();
        boolean changed = false;

        for (int i = 0; i != ch.length; i++) {
            char c = ch[i];

            if ('A' <= c && 'Z' >= c) {
                ch[i] = (char) (c - 'A' + 'a');
                changed = true;
            }
        }

        if (changed) {
            return new String(ch);
        }

        return string;
    }
    /**
     * Returns the last value stepped to from from that does not pass to. With step 3, from 0 and
     * to 10: mod(10,3) - mod(0,3) = 1, so the result is 9. With step -3, from 10 and to 0: 1 is
     * added, so the result is 1. An empty range for the step's direction returns to unchanged.
     */
    public static final int wrapStep(int from, int to, int step) {
        if (step > 0) {
            if (from < to) {
                to -= mod(mod(to, step) - mod(from, step), step);
            }
        } else {
            // This branch is reached only when step is not positive, so it fires for zero alone.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (from > to) {
                int negatedStep = -step;
                to += mod(mod(from, negatedStep) - mod(to, negatedStep), negatedStep);
            }
        }
        return to;
    }

    /**
     * Java % keeps the sign of the dividend. Adding the divisor moves negatives into 0 to
     * divisor-1 for a positive divisor, so mod(-7, 3) = 2. A zero divisor throws
     * ArithmeticException.
     */
    public static final int mod(int dividend, int divisor) {
        int remainder = dividend % divisor;
        return remainder >= 0 ? remainder : remainder + divisor;
    }

    public static final long modLong(long dividend, long divisor) {
        long remainder = dividend % divisor;
        return remainder >= 0 ? remainder : remainder + divisor;
    }

    /**
     * 12 gives (int)(12 / 0.75 + 1) = 17, which keeps 12 entries below a 0.75 fill. Sizes 0 to 2
     * add one, negatives pass through, and 1073741824 or more gives Integer.MAX_VALUE.
     */
    public static final int nextCapacity(int expectedSize) {
        if (expectedSize < 0)
            return expectedSize;
        if (expectedSize < 3)
            return expectedSize + 1;
        if (expectedSize < 1073741824)
            return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }



    /**
     * Reads column 0 of the first row as a string and does not keep it. An empty cursor reads
     * nothing.
     */
    public static void readFirstCursorString(Cursor cursor) {
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // getType reads the current row, so it has to follow moveToFirst.
            int columnType = cursor.getType(0);
            // 空值和二进制列不读取
            if (columnType != Cursor.FIELD_TYPE_NULL && columnType != Cursor.FIELD_TYPE_BLOB) {
                cursor.getString(0);
            }
        }
    }
    /**
     * A Result.Failure has its exception rethrown, checked or not, with no throws clause. Any
     * other value returns normally.
     */
    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof Result.Failure) {
                throw ((Result.Failure) obj).exception;
            }
        } catch (Throwable th) {
            // The catch sees only the exception thrown just above and sends it on through
            // sneakyThrow.
            throw sneakyThrow(th);
        }
    }
    /**
     * The cast truncates: 10 dp at density 2.75 is 27.5 and returns 27.
     */
    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
    /**
     * Sends no parameters besides encryption. The string reply goes to ClassifyListCallback, which
     * holds the caller's callback.
     */
    public static void fetchClassify(ResultCallback<List<Classify>> callback) {
        RequestContext requestContext = new RequestContext();
        HttpRequest request = new HttpRequest(HttpUtils.encodeQueryParams("http://api.example/asmr/featchSortAndMusicWithEncrypt"), HttpRequest.METHOD_POST);
        request.enableEncryption();
        StringTypeRef typeRef = new StringTypeRef(requestContext);
        ClassifyListCallback listCallback = new ClassifyListCallback(requestContext, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(requestContext, listCallback);
        request.resultType = typeRef;
        request.execute(callbackAdapter);
    }

    // 不声明受检异常地重新抛出任意异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String channel = null;
    public static String apiKey = null;
    /**
     * The annotation silences the lint warning about keeping a Context in a static field.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext = null;

}
