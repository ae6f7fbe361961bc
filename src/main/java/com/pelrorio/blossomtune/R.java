package com.pelrorio.blossomtune;

public final class R {
  private R() {}

  public static final class color {
    public static int blossom_background = 2130968578;

    public static int blossom_border = 2130968579;

    public static int blossom_elevated = 2130968580;

    public static int blossom_muted = 2130968581;

    public static int blossom_primary = 2130968582;

    public static int blossom_primary_soft = 2130968583;

    public static int blossom_surface = 2130968584;

    public static int blossom_text = 2130968585;

    private color() {}
  }

  public static final class drawable {
    public static int ic_artwork_placeholder = 2131099649;

    public static int ic_launcher_foreground = 2131099656;

    private drawable() {}
  }

  public static final class font {
    public static int inter_variable = 2131165184;

    public static int manrope_variable = 2131165185;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131427328;

    public static int ic_launcher_round = 2131427329;

    private mipmap() {}
  }

  public static final class string {
    public static int action_add_to_playlist = 2131492864;

    public static int action_cancel = 2131492865;

    public static int action_create = 2131492866;

    public static int action_delete = 2131492867;

    public static int action_play = 2131492868;

    public static int action_rename = 2131492869;

    public static int action_shuffle = 2131492870;

    public static int app_name = 2131492872;

    public static int app_tagline = 2131492873;

    public static int generic_unknown_artist = 2131492913;

    public static int home_featured_tracks = 2131492914;

    public static int home_quick_picks = 2131492915;

    public static int home_recently_played = 2131492916;

    public static int home_see_all = 2131492917;

    public static int library_album_count = 2131492920;

    public static int library_empty_playlist_subtitle = 2131492921;

    public static int library_empty_playlist_title = 2131492922;

    public static int library_empty_subtitle = 2131492923;

    public static int library_empty_title = 2131492924;

    public static int library_new_playlist = 2131492925;

    public static int library_scan = 2131492926;

    public static int library_scanning = 2131492927;

    public static int library_song_count = 2131492928;

    public static int library_tab_albums = 2131492929;

    public static int library_tab_artists = 2131492930;

    public static int library_tab_playlists = 2131492931;

    public static int library_tab_songs = 2131492932;

    public static int library_title = 2131492933;

    public static int nav_home = 2131492997;

    public static int nav_library = 2131492998;

    public static int nav_search = 2131492999;

    public static int nav_settings = 2131493000;

    public static int nav_stats = 2131493001;

    public static int now_playing_back = 2131493004;

    public static int now_playing_next = 2131493005;

    public static int now_playing_no_lyrics = 2131493006;

    public static int now_playing_pause = 2131493007;

    public static int now_playing_play = 2131493008;

    public static int now_playing_previous = 2131493009;

    public static int now_playing_queue = 2131493010;

    public static int now_playing_title = 2131493011;

    public static int permission_grant = 2131493012;

    public static int permission_subtitle = 2131493013;

    public static int permission_title = 2131493014;

    public static int playback_error = 2131493015;

    public static int search_empty_subtitle = 2131493018;

    public static int search_empty_title = 2131493019;

    public static int search_hint = 2131493020;

    public static int search_no_result_subtitle = 2131493021;

    public static int search_no_result_title = 2131493022;

    private string() {}
  }

  public static final class style {
    public static int Theme_BlossomTune = 2131558415;

    private style() {}
  }
}
