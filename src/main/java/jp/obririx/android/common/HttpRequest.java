/*
 * Performs one HTTP GET or POST on its own worker thread, storing the response either in a
 * temporary file that is renamed into place when complete, or in a growing in-memory byte array.
 * Callers first use the setters (file and temp paths, file name, assumed size, proxy, user agent,
 * timeout, gzip), then call SendRequest, which builds the URL, checks for a partial temp file and
 * starts the thread. The thread runs SendRequestThread, which connects, sends any body, reads the
 * response and moves mState through the S_* values. Other threads poll GetState and the length
 * getters, or call Cancel and close, through the volatile flags. Because the class extends Thread,
 * a second SendRequest on the same instance makes start() throw IllegalThreadStateException.
 */
package jp.obririx.android.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 指定したURLに非同期でHTTP通信を行うクラス
 */
public final class HttpRequest extends Thread
{
    static final String TAG = "PESAM_HTTP" ;

    /**
     * Verb codes kept in mRequestType; the verb actually sent is chosen from mIsHttpVerbPost.
     */
    static final int GET        = 0 ;                   //!< HTTP Verb : GET
    static final int POST       = 1 ;                   //!< HTTP Verb : POST
    static final int HEAD       = 2 ;                   //!< HTTP Verb : HEAD

    /**
     * SendRequest sets CONNECTING, the worker sets RECEIVING once headers arrive, then RECEIVED
     * and finally COMPLETE; ERROR and CANCELED end a run early, and Clear returns to DORMANT.
     */
    static final int S_DORMANT      = 0 ;               //!< 休眠中
    static final int S_CONNECTING   = 1 ;               //!< 接続中
    static final int S_RECEIVING    = 2 ;               //!< 受信しているが、まだ完了していない
    static final int S_RECEIVED     = 3 ;               //!< 受信完了
    static final int S_COMPLETE     = 4 ;               //!< 受信し終えるなど、すべて正しく完了したことを示す
    static final int S_ERROR        = 5 ;               //!< エラーが発生したことを示す
    static final int S_CANCELED     = 6 ;               //!< ダウンロードがキャンセルされた

    static final String DEFAULT_USER_AGENT = "PESAM" ;  //!< デフォルトで指定するユーザーエージェント
    /**
     * Used directly in milliseconds as the connect timeout; the default read timeout is derived
     * from it, 600000 / 1000 = 600 seconds.
     */
    static final int TIMEOUT_TIME           = 600000 ;  //!< デフォルトのタイムアウト時間（http接続時） -- 10分 msec
    static final int ZIP_BOARDER_SIZE       = 128 ;     //!< デフォルトで想定するエンコード後のデータの大きさ
    /**
     * 102400 bytes: the cap on the first in-memory buffer and the smallest step by which it grows.
     */
    static final int APPEND_BUFFER_SIZE     = 100 * 1024 ;  //!< 100 KB

    /**
     * The temp name is mTmpFilePath + mFileName + this suffix, joined with no separator, so the
     * directory string must end in one.
     */
    static final String TMP_FILE_SUFFIX = ".downloadtmp" ;

    int     mRequestType = GET ;    //!< Verb: 未指定の場合はGET
    URL     mUrl ;                  //!< リクエスト先URL
    HttpURLConnection   mConnection = null ;     //!< HttpURLConnectionクラスのインスタンス
    Proxy               mProxy      = null ;     //!< プロキシ設定を行うインスタンス
    /**
     * Set only in the in-memory branch; close and GetCurrentReceiveDataLength test it to tell
     * which mode ran.
     */
    BufferedInputStream	mIn;
    DataInputStream     mDataInStream = null ;
    DataOutputStream    mDataOutStream = null ;

    /**
     * Bytes held so far; in file mode it includes the resumed offset, and GetReceiveData sizes its
     * buffer from it.
     */
    int     mReceiveDataLength = 0 ;    //!< 受信データのサイズ
    /**
     * Written by the worker and read by GetState on other threads, hence volatile.
     */
    volatile int mState = S_DORMANT ;   //!< 自分の状態を把握する

    byte[]  mData    = null ;           //!< リクエストデータ（POSTなどの場合に使う）
    /**
     * With a non-empty POST body, a non-null value is sent as the Cookie header and the body is
     * written raw; it is masked in the request-header log.
     */
    String  mSign    = null ;           //!< POSTのときに使う
    /**
     * A non-null value selects file mode in both SendRequest and the worker.
     */
    String  mFilePath = null ;          //!< ファイルで受信する場合に使うファイル格納先パス
    String  mFileName = null ;          //!< ファイルで受信する場合のファイル名
    String  mFullFileName = null ;      //!< フルパス
    String  mExt      = null ;             //!< 拡張子
    String  mTmpFilePath = null ;           //!< ダウンロードする場合の一時保存先
    /**
     * Zero means unknown; a positive value lets SendRequest skip the network when the temp file is
     * at least this long.
     */
    long    mAssumedFileSize = 0 ;          //!< ダウンロードする場合に想定されるファイルサイズ（レジューム判定用）
    boolean mAlreadyDownloaded = false ;    //!< ダウンロード済みファイルがすでに存在していてトータルのサイズが同じかどうか
    boolean mIsHttpVerbPost = false ;       //!< HTTP Verb POSTかどうか
    /**
     * Set by close(); the file-mode loop turns it into an IllegalStateException, whose handler
     * clears it again, as does SendRequest.
     */
    volatile boolean mIsDownloadStop = false ;  //!< ダウンロードをやめるかどうか
    /**
     * In memory mode this can be longer than the data; only the first mReceiveDataLength bytes are
     * valid.
     */
    byte[]	mRecvBuffer = null;
    String	mUserAgent = DEFAULT_USER_AGENT ;   //!< ユーザーエージェント
    /**
     * Set by Cancel on any thread; the worker checks it only after a read returns.
     */
    volatile boolean mIsCanceled = false ;  //!< ユーザー指定によるダウンロードキャンセル
    /**
     * In seconds; multiplied by 1000 when the worker configures the connection.
     */
    int     mReadTimeoutSec = TIMEOUT_TIME / 1000 ;    //!< HttpURLConnection.setReadTimeout() で指定する時間（秒）
    boolean mAcceptEncodingGzip = false ;   //!< Accept-Encodingヘッダの値をgzipにするか

    SimpleDateFormat mSdf = null;
    /**
     * Appended to by both the caller's thread and the worker; close() sets it to null, discarding
     * everything logged so far.
     */
    StringBuffer mLog = null ;
    int     mLogLevel ;

    /**
     * File-mode byte offset: it starts at the existing temp file size, drives the Range header and
     * append mode, and grows with each chunk written.
     */
    int     mCurrentReceiveLength ;

    /**
     * A level of 0 turns logging off; any other value turns it on.
     */
    public HttpRequest( int logLevel ) {
        mLogLevel = logLevel ;
    }

    /**
     * ログを追記（ログレベル0の場合は何もしない）
     * @param message ログメッセージ
     */
    private void AppendLog(String message) {
        if( mLogLevel != 0 ) {
            if( mLog == null ) {
                mLog = new StringBuffer();
            }
            if( mSdf == null ) {
                mSdf = new SimpleDateFormat("MM/dd HH:mm:ss(z)", Locale.ENGLISH);
            }
            if( mLog != null && mSdf != null ) {
                // Each entry is the current time in the pattern above, " | ", the message and a
                // newline.
                String t = mSdf.format(Calendar.getInstance().getTime()) + " | " + message + "\n";
                mLog.append(t);
            }
        }
    }

    /**
     * ログに例外情報をスタックトレースも含めて追記
     * @param e 例外
     */
    private void AppendExceptionLog(Exception e ) {
        // A null message is logged as the text "null" by string concatenation.
        AppendLog( e.getMessage() );
        StackTraceElement[] ele = e.getStackTrace() ;
        for(int i=0;i<ele.length;i++) {
            AppendLog( "  at " + ele[i] ) ;
        }
    }

    public String GetLog() {
        // Empty when logging is off or after close() has dropped the log.
        return( mLog == null ? "" : mLog.toString() ) ;
    }

    /**
     * このクラスのスレッドを同期的に実行する
     */
    @Override
    public void run() {
        // The worker's return code is discarded here; callers read the outcome from GetState.
        SendRequestThread() ;
    }

    /**
     * 内部変数をクリア
     * @param isFileNameClear ファイル名をクリアするかどうか
     */
    public void Clear(boolean isFileNameClear) {
        // close() raises mIsDownloadStop, so a running file download stops at its next chunk
        // before the state is reset.
        close(isFileNameClear);
        mState = S_DORMANT ;
    }

    /** ダウンロードをキャンセルします */
    public void Cancel() {
        // Only raises a flag; a read that is blocked finishes or times out before the worker sees
        // it.
        mIsCanceled = true ;
        AppendLog( "!!!!!!! cancel() !!!!!!!" ) ;
    }

    /**
     * プロキシ設定
     * @param serverAddress プロキシサーバーのアドレス
     * @param portNo ポート番号
     * @return 設定に成功したらtrue
     */
    public boolean SetProxy( String serverAddress, int portNo ) {
        boolean result = true ;
        try {
            // A port outside 0 to 65535 makes InetSocketAddress throw IllegalArgumentException,
            // which is returned as false; the host name is resolved at this point.
            mProxy = new Proxy( Proxy.Type.HTTP, new InetSocketAddress( serverAddress, portNo ) ) ;
            if( mProxy != null ) {
                result = true ;
            }else{
                result = false ;
            }
        }catch( IllegalArgumentException e ) {
            result = false ;
        }
        return( result ) ;
    }

    /**
     * ユーザーエージェントの書き換え
     * @param uaStr ユーザーエージェント文字列
     */
    public void SetUserAgent( String uaStr ) {
        mUserAgent = uaStr ;
    }

    /**
     * タイムアウト時間（秒）設定
     * 0以下を指定すると読み込みタイムアウトは設定されません
     * @param timeout タイムアウト時間（秒）
     */
    public void SetTimeoutSec( int timeout ) {
        // Read by the worker when it sets up the connection, so it must be set before SendRequest;
        // 0 or less leaves the connection's own read timeout in place.
        mReadTimeoutSec = timeout ;
    }

    /**
     * Accept-Encodingヘッダの値をgzipにするかどうかを設定します
     * @param val trueならgzipを指定する
     */
    public void SetAcceptEncoding( boolean val ) {
        // Only adds the request header; the body is stored exactly as read from the stream, and
        // GetContentEncoding tells the caller what the server used.
        mAcceptEncodingGzip = val ;
    }

	public void CreateSession() {

	}

    /**
     * サーバーに接続開始
     * @param uri リクエストするURL
     * @param sign セッション情報
     * @param data リクエストパラメータ
     * @param isHttpVerbPost HTTPメソッドをPOSTで接続するかどうか
     * @return 成功なら0、そうでなければ負数
     */
    public int SendRequest(String uri, String sign, byte[] data, boolean isHttpVerbPost ) {
    	// Returns 0 once the thread has started and -1 for a malformed URL; the transfer result
    	// arrives later through mState.
    	int result = 0;
        AppendLog( "SendRequest" ) ;
        AppendLog( uri ) ;

        // Set before the thread starts, so a poller never sees the previous run's final state
        // after this call.
        mState = S_CONNECTING;
        mIsDownloadStop = false ;

        // A connection left from a previous run is closed first; if getInputStream throws, the
        // field is simply overwritten by the worker later.
        if( mConnection != null ) {
            AppendLog( "[SendRequest] mConnection != null" ) ;
            try {
                mConnection.getInputStream().close();
                mConnection.disconnect() ;
                mConnection = null;
            }catch( java.io.IOException e ) {
                AppendExceptionLog( e ) ;
            }
        }

        // 必要に応じてリクエストタイプを変更
        if( isHttpVerbPost ) {
            mRequestType = POST ;
        }else{	// HttpVerb GET
            // For GET, data is decoded with the platform charset and appended unencoded after "?":
            // a uri ending in "/list" with data "a=1&b=2" becomes "/list?a=1&b=2", so data must
            // already be a valid query string.
            if( (data != null) && (data.length > 0) ) {
                mRequestType = GET ;
                String param = new String( data );
                uri = uri + "?" + param ;
            }
        }

        // The resume offset stays 0 unless a partial temp file is found below.
        mCurrentReceiveLength = 0 ;

        // Connect to server
        try{
            // The only statement here that throws MalformedURLException.
            mUrl = new URL(uri);
            mData = data ;
            mSign = sign ;
            mIsHttpVerbPost = isHttpVerbPost ;

            if( mFilePath != null ) {   // ダウンロード
                String tmpFileName = mTmpFilePath + mFileName + TMP_FILE_SUFFIX ;
                AppendLog( "tmpFileName:[" + tmpFileName + "]" ) ;
                File f = new File( tmpFileName ) ;
                boolean isExist = f.exists() ;
                if( isExist ) {
                    long tmpFileSize = f.length() ;
                    // The temp file's size becomes the resume offset: 300000 bytes on disk makes
                    // the worker send "Range: bytes=300000-" and append to the file.
                    mCurrentReceiveLength = (int)tmpFileSize ;
                    AppendLog( "mCurrentReceiveLength:" + mCurrentReceiveLength ) ;
                    AppendLog( "mAssumedFileSize     :" + mAssumedFileSize ) ;
                    if( mAssumedFileSize > 0 ) {    // 0 は未判定、その場合はとりあえず再ダウンロードしてみる
                        // Example: assumed size 1000000 and a temp file of 1000000 bytes mark the
                        // download done, so the worker only renames the file and opens no
                        // connection.
                        if( mCurrentReceiveLength >= mAssumedFileSize ) {
                            AppendLog( "!! Already downloaded !!" ) ;
                            mAlreadyDownloaded = true ;
                            mReceiveDataLength = mCurrentReceiveLength ;
                        }
                    }
                } // -- isExist
            }// -- mFilePath

            // スレッド開始
            start();

        } catch (MalformedURLException e) {
            AppendLog( uri ) ;
            AppendLog("Bad URL (S_ERROR)");
            // The thread is not started on this path, so ERROR is the final state.
            mState = S_ERROR ;
            result = -1 ;
            return( result ) ;
        }
        AppendLog("SendRequest  succeeded.");

        return( result );
    }

    /**
     * リクエストヘッダを出力（デバッグ用）
     */
    private void PrintRequestProperty() {
        // Must run before getOutputStream or connect, because reading request properties after
        // connecting throws IllegalStateException.
        AppendLog("--- request headers ------------------------");
        if( mConnection == null ) {
            AppendLog( "[PrintRequestHeaders] mConnection is null." ) ;
        }else{
            Map<String,List<String>> properties = mConnection.getRequestProperties() ;
            Set<Map.Entry<String,List<String>>> entrySet = properties.entrySet();
            for( Map.Entry<String,List<String>> entry: entrySet ) {
                String key = entry.getKey() ;
                String vals = "" ;
                if( key != null ) {
                    List<String> values = entry.getValue() ;
                    for( String val: values ) {
                        if( val != null ) {
                            if( vals.length() > 0 ) {
                                vals = vals + ", " ;
                            }
                            vals = vals + val ;
                        }
                    }
                }
                // セッション情報はログに残さない
                if( "Cookie".equalsIgnoreCase( key ) ) {
                    // The session value is masked whatever its content.
                    vals = "********" ;
                }
                AppendLog( key + ":" + vals ) ;
            }
            AppendLog("------------------------------------");
        }
    }

    /**
     * サーバーから受け取ったヘッダを表示
     */
    private void PrintHeaders() {
        AppendLog("--- headers ------------------------");
        if( mConnection == null ) {
            AppendLog( "[PrintHeaders] mConnection is null." ) ;
        }else{
            // The status line comes under a null key; because values are gathered only for
            // non-null keys, it is logged as "null:" with no value.
            Map<String,List<String>> headers = mConnection.getHeaderFields() ;
            Set<Map.Entry<String,List<String>>> entrySet = headers.entrySet();
            for( Map.Entry<String,List<String>> entry: entrySet ) {
                String key = entry.getKey() ;
                String vals = "" ;
                if( key != null ) {
                    List<String> values = entry.getValue() ;
                    for( String val: values ) {
                        if( val != null ) {
                            if( vals.length() > 0 ) {
                                vals = vals + ", " ;
                            }
                            vals = vals + val ;
                        }
                    }
                }
                AppendLog( key + ":" + vals ) ;
            }
            AppendLog("------------------------------------");
        }
    }

    /**
     * サーバーに接続開始するスレッド
     * @return
     *   0 : 正常終了
     * 負数 : 異常終了
     */
    public int SendRequestThread() {
    	int result = 0;
    	// Holds the instance lock for the whole transfer, including every blocking read.
    	synchronized(this) {
            AppendLog( "SendRequestThread()" ) ;

            // No connection is opened on this path, so GetStatusCode returns -1 afterwards.
            if( mAlreadyDownloaded ) {     // ダウンロード済みの一時ファイルがあればリネームのみ行う
                AppendLog( "Already downloaded. So, rename file." ) ;
                RenameDownloadedFile();
                mState = S_COMPLETE ;
                result = 0 ;
            }else{
                try {
                    if( mProxy != null ) {
                        mConnection = (HttpURLConnection)mUrl.openConnection(mProxy) ;
                    }else{
                        mConnection = (HttpURLConnection)mUrl.openConnection();
                    }
                    // Always 10 minutes, independent of SetTimeoutSec.
                    mConnection.setConnectTimeout(TIMEOUT_TIME);

                    if( mReadTimeoutSec > 0 ) {
                        int timeoutMSec = mReadTimeoutSec * 1000 ;
                        mConnection.setReadTimeout( timeoutMSec ) ;
                        AppendLog( "setReadTimeout " + timeoutMSec + " msec" ) ;
                    }

                    mConnection.setRequestProperty("Accept-Language", "ja");
                    mConnection.setRequestProperty("User-Agent", mUserAgent );

                    // Asks the server to continue from the resume offset found by SendRequest.
                    if( mCurrentReceiveLength > 0 ) {
                        AppendLog( String.format( "Range:bytes=%d-", mCurrentReceiveLength ) ) ;
                        mConnection.setRequestProperty("Range", String.format( "bytes=%d-", mCurrentReceiveLength ) ) ;
                    }

                    if( mAcceptEncodingGzip ) {
                        AppendLog( "Accept-Encoding: gzip" ) ;
                        mConnection.setRequestProperty( "Accept-Encoding", "gzip" ) ;
                    }

                    // HTTP Verb指定
                    if( mIsHttpVerbPost ) {     // POST
                        mConnection.setRequestMethod("POST");
                        // A POST with empty or null data is sent with no body.
                        if ((mData != null) && (mData.length > 0)) {
                            if( mSign != null ) {
                                // mData is written unchanged while the headers declare it
                                // gzip-encoded and give its exact byte length.
                                mConnection.setRequestProperty( "Content-Encoding", "gzip" ) ;
                                mConnection.setRequestProperty( "Content-Length", Integer.toString(mData.length) ) ;
                                mConnection.setRequestProperty( "Cookie", mSign );
                                // Logged before getOutputStream, after which the request
                                // properties can no longer be read.
                                PrintRequestProperty() ;
                                mConnection.setDoOutput(true);
                                OutputStream os = mConnection.getOutputStream();
                                os.write(mData);
                                os.close();
                            }else{
                                PrintRequestProperty() ;
                                mConnection.setDoOutput(true);
                                // The bytes are decoded and re-encoded with the platform charset,
                                // and no Content-Type is set.
                                PrintWriter printWriter = new PrintWriter( mConnection.getOutputStream() ) ;
                                printWriter.print( new String( mData ) );
                                printWriter.close();
                            }
                        }
                    }else{      // GET
                        mConnection.setRequestMethod("GET");
                        PrintRequestProperty() ;
                    }
                    // リダイレクトの設定 ( Post/Get共通 )
                    // リダイレクト設定をtrueにする
                    // ※ 但し、プロトコルの異なるもの（訪問先のイントラネットがhttp、イントラネット側のリダイレクト先http）がhttpが、
                    //  httpsとしてあっても混在を許さないのでリダイレクトされない
                    mConnection.setInstanceFollowRedirects( true );
                    AppendLog( "setInstanceFollowRedirects(true)" ) ;

                    mConnection.connect() ;
                    AppendLog( "connect()" ) ;
                    PrintHeaders() ;

                    // getResponseCode can throw IOException, which goes to the error handler
                    // below.
                    AppendLog( "Status Code = " + mConnection.getResponseCode() ) ;
                    AppendLog( "Content-Length = " + mConnection.getContentLength() ) ;
                    AppendLog( "Content-Encoding = " + mConnection.getContentEncoding() ) ;

                    mState = S_RECEIVING ;
                    if( mFilePath != null ) {   // ファイルに保存
                        AppendLog("downloading...");

                        mIn = null;
                        mDataInStream = null ;
                        mDataOutStream = null ;
                        // For HTTP error statuses getInputStream throws IOException, so an error
                        // body is never written to the temp file.
                        mDataInStream = new DataInputStream( mConnection.getInputStream() ) ;
                        String tmpFileName = mTmpFilePath + mFileName + TMP_FILE_SUFFIX ;
                        // A server that ignores the Range header sends the whole file, which then
                        // replaces the partial one instead of following it.
                        if( mConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL ) {
                            // Example: offset 300000 but status 200 resets the offset to 0, so the
                            // file below is opened to overwrite, not append.
                            mCurrentReceiveLength = 0 ;
                        }
                        mDataOutStream = new DataOutputStream( new BufferedOutputStream( new FileOutputStream( tmpFileName, (mCurrentReceiveLength > 0 ? true : false ) ) ) ) ;

                        // A 2 MiB chunk buffer is allocated for each download.
                        int receiveBufferSize = 2048 * 1024 ;
                        byte[] receiveBuffer = new byte[ receiveBufferSize ] ;
                        int readByte = 0 ;
                        boolean isLoop = true ;
                        while( isLoop ) {
                            if( mDataInStream != null ) {
                                if( mIsCanceled ) {
                                    AppendLog( "!! canceled !! before mDataInStream.read()" );
                                }
                                // Blocks until data, end of stream or the read timeout; a timeout
                                // raises SocketTimeoutException, an IOException, and ends in
                                // S_ERROR.
                                readByte = mDataInStream.read( receiveBuffer ) ;
                                if( mIsCanceled ) {
                                    AppendLog( "!! canceled !! AFTER mDataInStream.read()" );
                                }
                                if( -1 == readByte ) {
                                    isLoop = false ;
                                    break ;
                                }
                            }
                            if( mIsDownloadStop ) {
                                AppendLog( "!! throw IllegalStateException !!" ) ;
                                // The chunk just read is not written; the IllegalStateException
                                // handler closes the streams and sets S_ERROR.
                                throw new IllegalStateException( "Stop Download" ) ;
                            }
                            mDataOutStream.write( receiveBuffer, 0, readByte ) ;
                            // Flushing each chunk keeps the temp file's length equal to the bytes
                            // counted, which the next SendRequest uses as the resume offset.
                            mDataOutStream.flush();
                            mCurrentReceiveLength += readByte ;
                            // 受信済みサイズを更新
                            mReceiveDataLength = mCurrentReceiveLength ;

                            // Cancel is honoured only after the chunk is written, so the temp file
                            // keeps every byte received and can be resumed later.
                            if( mIsCanceled ) { // キャンセル指定がなされた
                                AppendLog( "!! mIsCanceled is true !!" );
                                break ;
                            }
                        }   // -- while( isLoop )
                        CloseIOStream() ;

                        if( mIsCanceled ) {
                            mState = S_CANCELED ;
                            AppendLog( "!! mState = S_CANCELED !!" );
                        }

                        mReceiveDataLength = mCurrentReceiveLength ;
                        // Only an uncancelled run renames the temp file; a cancelled one leaves it
                        // in place for resuming.
                        if( mState == S_RECEIVING ) {   // キャンセルされていない場合
                            RenameDownloadedFile();
                        }

                    }else {     // byte配列で保持
                        AppendLog("receiving...");
                        mDataInStream = null ;
                        mDataOutStream = null ;
                        mIn = new BufferedInputStream(mConnection.getInputStream());

                        // -1 when the server sends no Content-Length, for example a chunked
                        // response.
                        int contentLength = mConnection.getContentLength(); // レスポンスヘッダーのContent-Lengthの情報を取得

                        // 64の倍数に切り上げる（少なくとも1バイトの余裕を持たせる）
                        // 初期確保量はAPPEND_BUFFER_SIZEまでとし、不足分は受信に応じて拡張する
                        int roundupUnit = 8 * 8 ;
                        int dataSize = APPEND_BUFFER_SIZE ;
                        // contentLength 100 gives (100+64)/64*64 = 128; 128 gives 192, leaving
                        // room for the final read to return -1; -1 or 102400 and above give
                        // 102400.
                        if( ( contentLength >= 0 ) && ( contentLength < APPEND_BUFFER_SIZE ) ) {
                            dataSize = ( ( contentLength + roundupUnit ) / roundupUnit ) * roundupUnit ;
                        }
                        AppendLog("[SendRequestThread] dateSize " + dataSize );

                        mRecvBuffer = null ;
                        mRecvBuffer = new byte[dataSize];
                        if( mRecvBuffer == null ) {
                            AppendLog("[SendRequestThread] mRecvBuffer cant allocate");
                        }

                        int readSize = 0 ;
                        mReceiveDataLength = 0 ;
                        while( true ) {
                            // Bytes from the previous read are counted here; a read of -1 ends the
                            // loop before it is added.
                            mReceiveDataLength += readSize ;
                            // A full buffer must grow first, or the next read would have length 0
                            // and return 0 forever.
                            if( mReceiveDataLength >= dataSize ) {
                                AppendLog("[SendRequestThread] mReceiveDataLength= " + mReceiveDataLength );
                                AppendLog("[SendRequestThread] dataSize          = " + dataSize );
                                AppendLog("[SendRequestThread] mRecvBuffer is not enough ! Expand..." ) ;
                                // From 102400 the buffer grows by 102400 to 204800, then to
                                // 307200, then by half, 307200 to 460800.
                                int growSize = Math.max( APPEND_BUFFER_SIZE, dataSize / 2 ) ;
                                // Refuses to grow past Integer.MAX_VALUE - 8; the IOException
                                // leads to S_ERROR.
                                if( dataSize > Integer.MAX_VALUE - 8 - growSize ) {
                                    throw new IOException( "Response too large" ) ;
                                }
                                dataSize += growSize ;
                                mRecvBuffer = Arrays.copyOf( mRecvBuffer, dataSize ) ;
                            }
                            // Reads only into the free tail after the bytes already held.
                            readSize = mIn.read( mRecvBuffer, mReceiveDataLength, dataSize-mReceiveDataLength ) ;
                            if( mIsCanceled ) {
                                mState = S_CANCELED ;
                                AppendLog( "[SendRequestThread] !!!!!!! CANCELED !!!!!!!" ) ;
                                break ;
                            }
                            if( readSize < 0 ) {
                                break ;
                            }
                        }
                        AppendLog("REAL RECEIVE DATA SIZE : " + mReceiveDataLength );
                    }   // -- if( mFilePath != null )

                    if( mState == S_CANCELED ) {
                        result = -1 ;
                        return( result ) ;
                    }

                    // Replaced by S_COMPLETE once the try block ends, so pollers may see RECEIVED
                    // only briefly.
                    mState = S_RECEIVED ;
                }catch (ProtocolException e) {
                    // ProtocolException comes from setRequestMethod; as a subclass of IOException
                    // it must be caught first, and this path leaves the connection open.
                    AppendExceptionLog( e ) ;
                    mState = S_ERROR ;
                    return (-1);
                }catch( java.io.IOException e ) {
                    // Closes the file streams, then the connection; a second IOException from
                    // getInputStream is only logged.
                    CloseIOStream() ;

                    if( mConnection != null ) {
                        try {
                            mConnection.getInputStream().close() ;
                            mConnection.disconnect() ;
                            mConnection = null;
                        }catch( java.io.IOException e2 ) {
                            AppendExceptionLog( e2 ) ;
                        }
                    }

                    AppendExceptionLog( e ) ;
                    mState = S_ERROR ;
                    result = -1 ;
                    return( result ) ;
                }catch( java.lang.NullPointerException e ) {
                    // Same cleanup as the IOException path.
                    CloseIOStream() ;

                    if( mConnection != null ) {
                        try {
                            mConnection.getInputStream().close() ;
                            mConnection.disconnect() ;
                            mConnection = null;
                        }catch( java.io.IOException e2 ) {
                            AppendExceptionLog( e2 ) ;
                        }
                    }
                    AppendExceptionLog( e ) ;
                    mState = S_ERROR ;
                    result = -1 ;
                    return( result ) ;
                }catch( java.lang.IllegalStateException e ) {
                    // Reached through the stop flag from close() or from connection setters called
                    // after connecting; the flag is cleared so the next SendRequest is not stopped
                    // at once.
                    CloseIOStream() ;

                    if( mConnection != null ) {
                        try {
                            mConnection.getInputStream().close() ;
                            mConnection.disconnect() ;
                            mConnection = null;
                        }catch( java.io.IOException e2 ) {
                            AppendExceptionLog( e2 ) ;
                        }catch( java.lang.NullPointerException e2 ) {
                            AppendExceptionLog( e2 ) ;
                        }
                    }

                    AppendExceptionLog( e ) ;
                    mState = S_ERROR ;
                    mIsDownloadStop = false ;
                    result = -1 ;
                    return( result ) ;
                }

                // Reached only when no handler returned and the run was not cancelled.
                mState = S_COMPLETE ;
            }
    	} // -- synchronized
        return result;
    }   // -- SendRequestThread()

    private void CloseIOStream() {
        try{
            // If closing the input throws, the output close in the same try is skipped; mIn is
            // left to close().
            if( mDataInStream != null ) {
                AppendLog( "[HttpRequest.java] mDataInStream.close() ....\n" ) ;
                mDataInStream.close() ;
                AppendLog( "[HttpRequest.java] mDataInStream.close() done\n" ) ;
                mDataInStream = null ;
            }
            if( mDataOutStream != null ) {
                // Flushed first so buffered bytes reach the temp file before it is closed.
                mDataOutStream.flush() ;
                AppendLog( "[HttpRequest.java] mDataOutStream.close() ....");
                mDataOutStream.close() ;
                AppendLog( "[HttpRequest.java] mDataOutStream.close() done" ) ;
                mDataOutStream = null ;
            }
        }catch( IOException e ) {
            AppendExceptionLog( e ) ;
        }
    }

    /**
    * 受信データを取得します
    * ダウンロードしたファイルがある場合、そのファイルデータを返す
    * ない場合、受信バッファのデータを返す
    * @return 受信データ
    */
    public byte[] GetReceiveData() {
    	try {
            AppendLog( "GetReceiveData() start" ) ;
    		// File mode: reads the renamed file into a new buffer one byte longer than
    		// mReceiveDataLength, so callers take the length from GetReceiveDataLength.
    		if( mFullFileName != null ) {
                AppendLog( "FILE NAME : " + mFullFileName ) ;
    			this.mRecvBuffer = null;
    			FileInputStream fis = new FileInputStream(mFullFileName);
    			BufferedInputStream bis = new BufferedInputStream(fis);

                AppendLog( "ReceiveDataLength : " + mReceiveDataLength ) ;

    			// mReceiveDataLength includes any resumed bytes, so it matches the whole file.
    			this.mRecvBuffer = new byte[mReceiveDataLength+1];

    			bis.read( this.mRecvBuffer );
   				bis.close();
    		}   // -- mFullFileName
    	} catch (IOException e) {
            // The buffer was set to null above, so a missing or unreadable file makes this method
            // return null.
            AppendExceptionLog( e ) ;
    	}catch ( Exception e ) {
            AppendExceptionLog( e ) ;
    	}

    	return( this.mRecvBuffer );
    }

    /**
     * 現在受信中のデータ量を返す
     * @return 受信データ件数
     */
    public int GetCurrentReceiveDataLength() {
        if( ( mIn != null ) && ( mConnection != null ) ) {
            // While the in-memory stream is open this reports Content-Length (or -1), the expected
            // total, not the bytes read; otherwise it returns the file-mode counter.
            mCurrentReceiveLength = mConnection.getContentLength() ;
        }
        return( mCurrentReceiveLength ) ;
    }

    /**
     * 受信データ量を返す
     * @return 受信データのサイズ
     */
    public int GetReceiveDataLength() {
        return( mReceiveDataLength ) ;
    }

    /**
     * ステータスコード（サーバーから受け取ったHTTPヘッダー）を返す。
     * HttpURLConnectionに委譲。
     * @return ステータスコード（エラーの場合は負数）
     */
    public int GetStatusCode() {
        int result = -1 ;
        try {
            // Before the worker opens a connection, and after close(), this returns -1.
            if( mConnection == null ) {
                AppendLog( "[GetStatusCode] mConnection is null." ) ;
            }else{
                result = mConnection.getResponseCode();
            }
        }catch( Exception e ) {
            AppendExceptionLog( e ) ;
        }
        return( result );
    }

    public String GetContentEncoding() {
        // Empty when there is no connection; the connection itself returns null when the server
        // sent no Content-Encoding.
        return( mConnection == null ? "" : mConnection.getContentEncoding() ) ;
    }

    /**
     * サーバーとの接続状況の確認
     * @return 状態変数の値 ( this.S_* の定数で確認すること )
     */
    public int GetState() {
            return( mState );
    }

    /**
     * 接続情報を閉じ、ストリームをクローズする
     * @param isFileNameClear trueを指定するとファイル名もクリアする
     */
    public void close(boolean isFileNameClear) {

        // mUrl and mProxy are cleared only when the in-memory stream was open.
        if( mIn != null ) {
            try {
                mIn.close() ;
                mIn = null;
            }catch( java.io.IOException e ) {
                AppendExceptionLog( e ) ;
            }

            mUrl = null ;
            mProxy = null ;
        }
        if( mConnection != null ) {
            // Stops a file download that is still running on the worker.
            mIsDownloadStop = true ;
            try {
                mConnection.getInputStream().close() ;
                mConnection.disconnect() ;
                mConnection = null;
            }catch( java.io.IOException e ) {
                AppendExceptionLog( e ) ;
            }catch( java.lang.NullPointerException e ) {
                AppendExceptionLog( e ) ;
            }catch( java.lang.IllegalStateException e ) {
                AppendExceptionLog( e ) ;
            }
        }
        mIsDownloadStop = true ;
        // After this, GetReceiveData returns null unless a downloaded file name is still set.
        mRecvBuffer = null;
        if( isFileNameClear ) {
            mFullFileName = null ;
        }
        // The log is dropped, so call GetLog first if it is needed.
        mLog = null ;
    }

    /**
     * ファイル保存先パス指定
     * @param filePath 保存先パス
     */
    public void SetFilePath( String filePath ) {
        mFilePath = null ;
        // A non-null path selects file mode in the next SendRequest.
        mFilePath = filePath ;
        // ディレクトリがない場合作成
        if( filePath != null ) {
            File dir = new File(filePath);
            if(! dir.exists()){
                // mkdir creates only the last directory level and its result is not checked.
                dir.mkdir();
            }
        }
    }

    /**
     * 保存するファイル名を設定します
     * @param fileName ファイル名
     * @param ext      ファイルの拡張子
     */
    public void SetSaveFileName( String fileName, String ext ) {
        mFileName = null ;
        // Used for both the temp name and the final name.
        mFileName = fileName ;
        mExt = null ;
        mExt = ext ;
    }

    /**
     * ダウンロード途中ファイルの格納先を指定します
     * @param tmpFilePath 途中ファイルの格納先
     */
    public void SetTmpFilePath( String tmpFilePath ) {
        mTmpFilePath = null ;
        mTmpFilePath = tmpFilePath ;
        // ディレクトリがない場合作成
        if( tmpFilePath != null ) {
            File dir = new File( tmpFilePath );
            if(! dir.exists()){
                // Same single-level mkdir as SetFilePath.
                dir.mkdir();
            }
        }
    }

    public void SetAssumedFileSize( long asumedSize ) {
        // Checked by SendRequest, so set it before that call; 0 always downloads.
        mAssumedFileSize = asumedSize ;
    }

    /**
     * ダウンロード途中のファイルをリネームします
     */
    private void RenameDownloadedFile() {
        // The final name is path, name and extension joined with no separator, for example
        // "/data/dl/" + "movie" + ".mp4".
        mFullFileName = mFilePath + mFileName ;
        if( mExt != null ) {
            mFullFileName = mFullFileName + mExt ;
        }
        String tmpFileName = mTmpFilePath + mFileName + TMP_FILE_SUFFIX ;
        File temp = new File( tmpFileName ) ;
        File downloadFile = new File( mFullFileName ) ;
        boolean isExist = downloadFile.exists() ;
        if( isExist ) {
            // An existing file with the final name is deleted first so the rename can take its
            // place.
            downloadFile.delete() ;
        }
        // The renameTo result is not checked; if it fails, the data stays under the temp name.
        temp.renameTo( downloadFile ) ;
        AppendLog( "Rename [" + tmpFileName + "] -> [" + mFullFileName + "]" ) ;
    }
}  //end of class HttpRequest
