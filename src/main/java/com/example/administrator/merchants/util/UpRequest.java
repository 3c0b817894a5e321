/*
 * A Volley POST whose multipart body is built in memory. Each text param becomes its own part,
 * then each file is read fully into the body under the same part name, then the closing boundary
 * follows. The response is decoded with the charset from its headers and passed to the listener.
 * The single-file constructor wraps its file in a new list, so both constructors end up on one
 * path.
 */
package com.example.administrator.merchants.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用 multipart/form-data 上传文件和文字参数; 每个文件都以 filePartName 为名
 */
public class UpRequest extends Request<String> {
    /**
     * The same value goes into the Content-Type header and between parts, and it must not appear
     * inside any part's content, since the receiver splits the body on it.
     */
    private static final String BOUNDARY = "----UpRequestBoundary7MA4YWxkTrZu0gW";
    private final Response.Listener<String> listener;
    private final String filePartName;
    private final List<File> files;
    private final Map<String, String> params;

    public UpRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                     String filePartName, File file, Map<String, String> params) {
        // Delegates with an empty list and adds the file afterwards, because this() has to be the
        // first statement.
        this(url, listener, errorListener, filePartName, new ArrayList<File>(), params);
        files.add(file);
    }

    public UpRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                     String filePartName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.filePartName = filePartName;
        this.files = files;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each part starts with --boundary and its headers, then a blank line (CRLF
                    // CRLF) before the content. The CRLF written after the value ends the part.
                    write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
                    // A null value is sent as an empty string rather than the text "null".
                    write(body, (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
                }
            }
            for (File file : files) {
                write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + filePartName
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read signals the end, so the whole file sits in
                // memory before the request is sent.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                write(body, "\r\n");
            }
            // The closing delimiter adds -- after the boundary; without it the receiver cannot
            // tell that the last part is complete.
            write(body, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // getBody may throw only AuthFailureError, a VolleyError, so a file read failure is
            // wrapped in it and reaches the error listener.
            throw new AuthFailureError("无法读取要上传的文件", e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-8");
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Uses the charset named in the response headers, or Volley's default when none is
            // given; an unsupported name falls back to the platform charset.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on its delivery thread, by default the main thread, so the listener
        // can touch views.
        listener.onResponse(response);
    }
}
