/*
 * Collects form fields and files, then Execute sends them in the shape the method needs. GET and
 * DELETE put them in the query, POST sends a URL-encoded body, and MULTIPART streams a multipart
 * body. Whatever the status, Execute stores the code and the body text, which getResponseCode and
 * getResponse return afterward. For MULTIPART the progress listener must be set before Execute,
 * and getContentLength means something only once sending has begun.
 */
package com.dalletix.utils;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * One request to the server: the form fields (and, for MULTIPART, the files) added before
 * Execute are sent to the URL given, and the answer's body is kept for getResponse().
 */
public class RestClient {

    private final String url;
    /**
     * Holds name and value pairs in the order they were added; a repeated name is sent once per
     * pair.
     */
    private final ArrayList<String[]> params = new ArrayList<>();
    private final ArrayList<Object[]> files = new ArrayList<>();
    private AndroidMultiPartEntity.ProgressListener listener;
    private long contentLength;
    private int responseCode;
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    public void AddParam(String name, String value) {
        params.add(new String[]{name, value});
    }

    public void AddFile(String name, File file) {
        files.add(new Object[]{name, file});
    }

    /**
     * Told the running total of bytes written while a MULTIPART body is sent; MULTIPART needs it.
     */
    public void setProgressListener(AndroidMultiPartEntity.ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The whole MULTIPART body's size, known once Execute has started sending it.
     */
    public long getContentLength() {
        return contentLength;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }

    public void Execute(RequestMethod method) throws Exception {
        StringBuilder form = new StringBuilder();
        // Builds the form once for either the query or the POST body. Names and values are
        // URL-encoded and a null value becomes empty, so ("a b", "x&y") gives a+b=x%26y.
        for (String[] param : params) {
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param[0], "UTF-8"))
                    .append("=").append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
        }
        boolean inQuery = method == RequestMethod.GET || method == RequestMethod.DELETE;
        // With a form a=1, "…/list" becomes "…/list?a=1" and "…/list?id=2" becomes
        // "…/list?id=2&a=1". An empty form leaves the URL untouched.
        String target = inQuery && form.length() > 0 ? url + (url.contains("?") ? "&" : "?") + form : url;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            // MULTIPART goes out as POST; every other method sends its enum name as the HTTP verb.
            connection.setRequestMethod(method == RequestMethod.MULTIPART ? "POST" : method.name());
            if (method == RequestMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            } else if (method == RequestMethod.MULTIPART) {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                        null, Charset.forName("UTF-8"), listener);
                // Text fields go in before the files, each as a UTF-8 part.
                for (String[] param : params) {
                    entity.addPart(param[0], new StringBody(param[1] == null ? "" : param[1], Charset.forName("UTF-8")));
                }
                for (Object[] file : files) {
                    entity.addPart((String) file[0], new FileBody((File) file[1]));
                }
                // The length is taken before writing so that fixed-length streaming can send
                // without buffering the whole body, and so the progress percentage has its total.
                contentLength = entity.getContentLength();
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(contentLength);
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            responseCode = connection.getResponseCode();
            // A status of 400 or above reads the error stream, which can be null and then leaves
            // the response empty. A 404 with a body still keeps that body.
            InputStream in = responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int len; in != null && (len = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, len);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            response = body.toString("UTF-8");
        } finally {
            // Runs even when sending or reading throws, so the connection is released either way.
            connection.disconnect();
        }
    }
}
