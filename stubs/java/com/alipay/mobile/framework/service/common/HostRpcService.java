/*
 * Stand-in for the mini-app host's RPC service (mPaaS's RpcService implementation and its gateway,
 * not served by Maven Central; the host is not rebuilt here). A proxy's call is posted as JSON to
 * the backend stand-in (setting app.server) at rpc/<interface>/<method>, and the JSON answer is
 * read back as the method's return type. A failed call throws, as the host's RPC exception does.
 */
package com.alipay.mobile.framework.service.common;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HostRpcService implements RpcService {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> rpcInterface) {
        return (T) Proxy.newProxyInstance(rpcInterface.getClassLoader(), new Class<?>[]{rpcInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            String url = System.getProperty("app.server") + "rpc/" + rpcInterface.getSimpleName() + "/" + method.getName();
            byte[] body = JSON.toJSONString(args == null || args.length == 0 ? null : args[0]).getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("rpc " + method.getName() + ": HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), method.getGenericReturnType());
                }
            } catch (IOException e) {
                throw new IllegalStateException("rpc " + method.getName(), e);
            } finally {
                connection.disconnect();
            }
        });
    }
}
