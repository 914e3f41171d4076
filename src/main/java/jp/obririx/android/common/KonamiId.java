/*
 * Holds one static code string, set directly or taken from the "code" query parameter of a URI
 * with one fixed path, and read back by getCode().
 */
package jp.obririx.android.common;

import android.net.Uri;

/**
 * IDコード取得クラス
 */
public class KonamiId
{
    /**
     * IDスキームのURIからコードをセット
     * 
     * @param data IDスキームのURI
     */
    public static void setUri(Uri data) {
        // A null URI, another path, or a missing or empty code leaves the stored code unchanged.
        if (data == null) {
            return;
        }

        if ( "/konamiid".equals( data.getPath() ) ) {
            String code = data.getQueryParameter("code");
            if ( code != null && code.length() > 0 ) {
                setCode( code );
            }
        }
    }

    /**
     * コードをセット
     * 
     * @param code コード
     */
    public static void setCode(String code)
    {
        sCode = code;
    }

    /**
     * コードをゲット
     * 
     * @return コード
     */
    public static String getCode()
    {
        return sCode;
    }
    
    /**
     * Starts empty, so getCode() returns "" rather than null before the first setCode() call.
     */
    private static String sCode = "";
}
