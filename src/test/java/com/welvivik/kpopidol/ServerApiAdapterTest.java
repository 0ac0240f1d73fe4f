package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;

import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.serverApi.ServerApiAdapter;
import com.welvivik.kpopidol.serverApi.ServerApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import songserver.SongServer;

@RunWith(RobolectricTestRunner.class)
public class ServerApiAdapterTest {

    @Test
    public void plainDefaultAndTokenClientsReachTheServerWithTheirHeaders() throws Exception {
        SongServer server = HostSupport.startServer();
        HashMap<String, String> search = new HashMap<>();
        search.put("search", "snow");
        // The screens use the default client first; getInstance() keeps its own.
        ServerApiAdapter.getInstanceDefault();
        List<SingleData> found = ServerApiAdapter.getInstance().searchData(search).execute().body().getResult();
        assertEquals("Haneul - First Snow", found.get(0).getName());
        assertEquals(ServerApiAdapter.USER_AGENT, server.getLastHeaders("search_idol_songlist.php").getFirst("User-Agent"));

        ServerApiInterface withToken = ServerApiAdapter.getInstance(ServerApiAdapter.provideOkHttpClient("token-1"));
        assertEquals("Orbit Boys - Supernova", withToken.newData().execute().body().getResult().get(0).getName());
        assertEquals(ServerApiAdapter.USER_AGENT, server.getLastHeaders("new_idol_songlist.php").getFirst("User-Agent"));
        assertEquals("token-1", server.getLastHeaders("new_idol_songlist.php").getFirst("Appnapps-Platform-Preserved-Token"));
    }
}
