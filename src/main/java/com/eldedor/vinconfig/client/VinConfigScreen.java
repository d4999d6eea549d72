/*
 * Shows an animated, themed editor for a VinConfigDefinition: a sidebar of category and folder
 * tabs, a scrolling column of option rows, a hover preview column, and footer buttons to save,
 * close and reset. The first m_7856_ pass loads storedState and copies it to workingState. Every
 * pass rebuilds tabButtons, rows and contentWidgets for activeItem, and controls edit only
 * workingState until saveAndStay saves it and copies it back. Each m_88315_ frame advances the
 * animation fields by elapsed time, derives frameTheme from workingState, lays out tabs and rows
 * again and draws them in clip rectangles. The inner row and widget classes read these shared
 * fields directly.
 */
package com.eldedor.vinconfig.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.eldedor.vinconfig.api.VinConfigActionEntry;
import com.eldedor.vinconfig.api.VinConfigBooleanEntry;
import com.eldedor.vinconfig.api.VinConfigCategory;
import com.eldedor.vinconfig.api.VinConfigColorEntry;
import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.api.VinConfigDoubleSliderEntry;
import com.eldedor.vinconfig.api.VinConfigEntry;
import com.eldedor.vinconfig.api.VinConfigEnumEntry;
import com.eldedor.vinconfig.api.VinConfigFolder;
import com.eldedor.vinconfig.api.VinConfigIntSliderEntry;
import com.eldedor.vinconfig.api.VinConfigPreview;
import com.eldedor.vinconfig.api.VinConfigSidebarItem;
import com.eldedor.vinconfig.api.VinConfigState;
import com.eldedor.vinconfig.api.VinConfigTextEntry;
import com.eldedor.vinconfig.api.VinConfigTheme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public final class VinConfigScreen extends Screen {
    /**
     * Base height of a row whose description is collapsed; computeHeight adds the wrapped
     * description height on top, and ctlY centres the 18-pixel controls in it at y + 5.
     */
    private static final int ROW_H = 28;
    /**
     * Base height of ColorRow, which stacks its label above a strip of channel sliders placed at y
     * + 62 - 14 - 8 = y + 40.
     */
    private static final int COLOR_ROW_H = 62;
    /**
     * Vertical space between row cards; renderSeparators draws its one-pixel line at row.bottom()
     * + 1, in the middle of this gap.
     */
    private static final int ROW_GAP = 2;
    /**
     * Tabs are stepped TAB_H + TAB_GAP = 31 pixels apart, which layoutTabs, the tab scroll limit
     * and the indicator target all assume.
     */
    private static final int TAB_H = 28;
    private static final int TAB_GAP = 3;
    /**
     * FOOTER_H and HEADER_H are subtracted from panelHeight to get the shared height of the
     * sidebar, content and preview areas.
     */
    private static final int FOOTER_H = 40;
    private static final int HEADER_H = 54;
    /**
     * Sidebar width; contentX starts SIDEBAR_W + 16 = 140 pixels right of the panel edge.
     */
    private static final int SIDEBAR_W = 124;
    /**
     * Width of the preview column at the panel's right edge; contentWidth subtracts it together
     * with the sidebar and 44 pixels of gutters.
     */
    private static final int PREVIEW_W = 180;
    /**
     * Height of every single-line row control.
     */
    private static final int CTL_H = 18;
    /**
     * Widths of the toggle, slider, enum, text and action controls; each row right-aligns its
     * control with ctlX using the matching width.
     */
    private static final int TOG_W = 60;
    private static final int SLD_W = 152;
    private static final int ENM_W = 114;
    private static final int TXT_W = 152;
    private static final int ACT_W = 114;
    /**
     * Arm length of the corner brackets drawn on the outer panel.
     */
    private static final int PANEL_BRACKET = 7;

    /**
     * Screen handed to f_96541_.m_91152_ when m_7379_ runs.
     */
    private final Screen parent;
    private final VinConfigDefinition definition;
    /**
     * Sidebar tabs in display order; layoutTabs positions them by index, so list order is also
     * on-screen order.
     */
    private final List<TabButton> tabButtons = new ArrayList<>();
    /**
     * Rows of the current page in display order; rowEntranceAnims and rowEasedAlphas are indexed
     * in parallel with this list.
     */
    private final List<BaseRow> rows = new ArrayList<>();
    /**
     * Widgets created by rows; m_88315_ draws them in its own loop inside the content clip, gated
     * by each widget's f_93624_ flag.
     */
    private final Set<AbstractWidget> contentWidgets = new HashSet<>();

    /**
     * Labels built once per screen instance from their keys through Component.m_237115_.
     */
    private final Component resetPageText  = Component.m_237115_("vinconfig.button.reset_page");
    private final Component resetAllText   = Component.m_237115_("vinconfig.button.reset_all");
    private final Component closeText      = Component.m_237115_("vinconfig.button.close");
    private final Component saveText       = Component.m_237115_("vinconfig.button.save");
    private final Component previewText    = Component.m_237115_("vinconfig.label.preview");
    private final Component savedText      = Component.m_237115_("vinconfig.label.saved");

    /**
     * Snapshot of the last loaded or saved values; null until the first m_7856_ pass, which is how
     * that pass recognises itself.
     */
    private VinConfigState storedState;
    /**
     * Copy that every control reads and writes; resets act only on it, and it is saved only
     * through saveAndStay.
     */
    private VinConfigState workingState;
    /**
     * Sidebar item whose page is shown; null only when the definition has no items, in which case
     * no rows are built and no item title is drawn.
     */
    private VinConfigSidebarItem activeItem;

    // Tracks which folders are expanded
    private final Set<String> expandedFolders = new HashSet<>();

    /**
     * Content scroll in pixels, kept between 0 and maxScroll; layoutRows subtracts it from
     * contentY to place the first row.
     */
    private float scrollOffset;
    /**
     * Total stacked row height minus contentHeight, floored at 0 and recomputed by every
     * layoutRows call.
     */
    private float maxScroll;
    // Sidebar tab list scroll
    private float tabScrollOffset;
    /**
     * How far the tab list can scroll; zero when every tab fits, which also hides the tab scroll
     * bar and edge fades.
     */
    private float tabMaxScroll;
    /**
     * Page entrance progress from 0 to 1; restarted at 0 on tab switches, and used in m_88315_ to
     * stagger when each row begins its own entrance.
     */
    private float pageAnimation = 1.0F;
    /**
     * Fade-in progress of activePreview, reset to 0 whenever the hovered preview changes.
     */
    private float previewAnimation = 1.0F;
    /**
     * Drawn centre of the sidebar indicator in unscrolled coordinates; NaN until the first pass
     * copies tabIndicatorTarget into it, so the indicator starts on the active tab instead of
     * sliding in from 0.
     */
    private float tabIndicatorY = Float.NaN;
    /**
     * Centre the indicator glides toward, set by layoutTabs from the active tab's index.
     */
    private float tabIndicatorTarget;
    /**
     * Time of the previous frame, used to turn wall-clock time into animation steps.
     */
    private long lastFrameTime = Util.m_137550_();

    /**
     * Entrance progress of the panel chrome; set to 0 only on the first pass, so later rebuilds do
     * not fade the frame in again.
     */
    private float globalEntrance = 0f;
    /**
     * Per-row entrance progress, sized to rows in each pass; 0 means the row has not started
     * sliding in.
     */
    private float[] rowEntranceAnims = new float[0];
    private float[] rowEasedAlphas = new float[0]; // eased per-row alphas, computed in layoutRows, used by renderCard

    /**
     * Entries with the keys "animations" and "animation_speed", looked up again in each pass; when
     * they are absent, animations stay on at speed 1.
     */
    @Nullable private VinConfigBooleanEntry cachedAnimEntry = null;
    @Nullable private VinConfigDoubleSliderEntry cachedSpeedEntry = null;
    /**
     * Set by the tab and Open handlers right before a rebuild so that the next pass staggers the
     * new rows in.
     */
    private boolean tabSwitching = false;

    /**
     * Theme for the current frame; m_88315_ replaces it before drawing, and the inner widgets read
     * it because they receive no theme argument.
     */
    private VinConfigTheme frameTheme = VinConfigTheme.darkCinema();
    /**
     * Whether the active item's description is open under the header; clicking the header line
     * flips it, and every tab change closes it.
     */
    private boolean headerExpanded = false;
    /**
     * Eased by m_88315_ toward headerExpanded and used by getHeaderExpandOffset to push the
     * content area down.
     */
    private float headerExpandAnim = 0f;
    /**
     * Cached pixel height of the wrapped header description; -1 means it is measured again on the
     * next getHeaderExpandOffset call.
     */
    private int headerExpandedHeight = -1;

    /**
     * Visual variants of ThemedButton: PRIMARY is accent-filled, SECONDARY uses the mixed surface
     * shade, GHOST stays transparent until hovered.
     */
    private enum Style { PRIMARY, SECONDARY, GHOST }

    /**
     * Preview of the hovered row; an image of null means nothing is shown in the preview column.
     */
    private VinConfigPreview activePreview = VinConfigPreview.none();
    /**
     * Preview that was showing when the pointer left all preview rows, drawn with previewFadeOut
     * until that reaches 0.
     */
    private VinConfigPreview fadingPreview = VinConfigPreview.none();
    private float previewFadeOut = 0f;

    /**
     * Message drawn near the panel's top right until toastUntil, a time in milliseconds from
     * Util.m_137550_.
     */
    @Nullable private Component toastMessage;
    private long toastUntil;

    /**
     * Only keeps references; state is loaded lazily on the first m_7856_ pass.
     */
    public VinConfigScreen(Screen parent, VinConfigDefinition definition) {
        super(definition.title());
        this.parent = parent;
        this.definition = definition;
    }

    @Override
    protected void m_7856_() {
        // storedState is set on the first pass and never cleared, so only that pass calls
        // VinConfigState.load, and later passes keep unsaved edits in workingState.
        boolean firstLoad = storedState == null;
        // The tab and "Open" handlers set tabSwitching just before m_232761_, and it is read and
        // cleared here once. On a tab switch the new entrance arrays stay at zero and pageAnimation
        // restarts from 0, so the rows animate in one after another. Any other pass after the
        // first fills them with 1 so the rows appear at once.
        boolean isTabSwitch = tabSwitching;
        tabSwitching = false;
        if (firstLoad) {
            storedState = VinConfigState.load(definition);
            // The working copy keeps edits apart from storedState until a save.
            workingState = storedState.copy();
            globalEntrance = 0f;
            // The first sidebar item becomes the initial page; if it is a folder, the next line
            // also expands it.
            activeItem = definition.items().isEmpty() ? null : definition.items().get(0);
            // Auto-expand first folder
            if (activeItem instanceof VinConfigFolder f) expandedFolders.add(f.id());
        }
        // Everything derived from activeItem is rebuilt from scratch, so widgets from the previous
        // page cannot linger in tabButtons, rows or contentWidgets.
        tabButtons.clear(); rows.clear(); contentWidgets.clear();
        // A tab switch restarts the page entrance; any other pass leaves it complete.
        pageAnimation = isTabSwitch ? 0.0F : 1.0F;
        // Preview state is cleared because the rows that produced it are being replaced.
        previewAnimation = 1.0F; previewFadeOut = 0f;
        activePreview = VinConfigPreview.none(); fadingPreview = VinConfigPreview.none();
        // Scroll positions survive the rebuild but are first bounded by the previous maxScroll
        // values; layoutTabs and layoutRows bound them again against the new page.
        scrollOffset = Mth.m_14036_(scrollOffset, 0f, maxScroll);
        tabScrollOffset = Mth.m_14036_(tabScrollOffset, 0f, tabMaxScroll);
        // Order matters: footer first, then tabs, then layoutTabs, so tabIndicatorTarget is set
        // before the NaN check below reads it.
        addFooterButtons(); addTabs(); layoutTabs();
        if (Float.isNaN(tabIndicatorY)) tabIndicatorY = tabIndicatorTarget;
        // layoutRows runs before the entrance arrays are resized, so it still reads the previous
        // page's arrays, treating rows past their length as fully entered; the next frame's layout
        // uses the new arrays.
        rebuildOptionRows(); layoutRows();
        cachedAnimEntry = null; cachedSpeedEntry = null;
        // Scans every entry of the definition, not only the current page; if more than one entry
        // has a matching key, the last one found is kept.
        for (VinConfigEntry<?> e : definition.allEntries()) {
            if (e instanceof VinConfigBooleanEntry b && "animations".equals(e.key())) cachedAnimEntry = b;
            if (e instanceof VinConfigDoubleSliderEntry s && "animation_speed".equals(e.key())) cachedSpeedEntry = s;
        }
        // Fresh arrays start at 0, which the first pass and tab switches keep so their rows
        // animate in.
        rowEntranceAnims = new float[rows.size()];
        rowEasedAlphas = new float[rows.size()];
        if (!firstLoad && !isTabSwitch) Arrays.fill(rowEntranceAnims, 1.0f);
        if (!firstLoad && !isTabSwitch) Arrays.fill(rowEasedAlphas, 1.0f);
    }

    /**
     * Delegates to m_232761_ without setting tabSwitching, so the resulting pass shows rows fully
     * at once and keeps the current page and unsaved edits.
     */
    @Override protected void m_267719_() { m_232761_(); }
    /**
     * Only TextRow gives tick a body; the other rows ignore it.
     */
    @Override public void m_86600_() { rows.forEach(BaseRow::tick); }
    /**
     * Hands parent to f_96541_.m_91152_ without saving; edits in workingState are kept only if
     * saveAndStay ran first, as it does in saveAndClose.
     */
    @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    @Override public boolean m_6050_(double mx, double my, double delta) {
        // The content area is tested before the sidebar. Each wheel unit moves 18 pixels, e.g.
        // delta 1 lowers scrollOffset by 18, bounded to 0..maxScroll, and the layout is redone at
        // once so widget hit boxes match before the next click.
        if (isInContentArea(mx, my) && maxScroll > 0f) {
            scrollOffset = Mth.m_14036_(scrollOffset - (float) delta * 18f, 0f, maxScroll);
            layoutRows(); return true;
        }
        // The sidebar scrolls only when its tabs overflow; otherwise the event goes to the default
        // handling.
        if (isInSidebarArea(mx, my) && tabMaxScroll > 0f) {
            tabScrollOffset = Mth.m_14036_(tabScrollOffset - (float) delta * 18f, 0f, tabMaxScroll);
            layoutTabs(); return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override public boolean m_6375_(double mx, double my, int button) {
        // Only the left button toggles descriptions; every other button goes straight to the
        // default handling.
        if (button == 0) {
            // Header description expand/collapse
            if (activeItem != null) {
                // The hit box spans the whole content width, from 4 pixels above to 14 below the
                // header title line at hy, which is where renderHeader draws it.
                int hx = contentX(), hy = panelY() + HEADER_H + 6;
                if (mx >= hx && mx <= hx + contentWidth() && my >= hy - 4 && my <= hy + 14) {
                    Component desc = activeItem.description();
                    // Items without a description do not consume the click, so it falls through to
                    // the rows and then to the default handling.
                    if (desc != null && !desc.getString().isBlank()) {
                        headerExpanded = !headerExpanded;
                        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1f));
                        return true;
                    }
                }
            }
            // Row expand/collapse
            for (BaseRow row : rows) {
                // isLabelHovered excludes the row's widgets, so a click on a control reaches that
                // control instead of toggling the description.
                if (row.isVisible() && row.isLabelHovered((int) mx, (int) my)) {
                    Component desc = row.description();
                    if (desc != null && !desc.getString().isBlank()) {
                        // Only the flag flips here; updateAnim eases expandAnim toward it, and
                        // computeHeight grows the row as that happens.
                        row.expanded = !row.expanded;
                        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1f));
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Ctrl+S saves without closing
        if (m_96637_() && keyCode == 83) { saveAndStay(); return true; }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Left empty because m_88315_ draws the themed background itself as its first step.
     */
    @Override public void m_280273_(GuiGraphics g) { /* background is drawn in render */ }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Frame time is capped at 50 ms, so after a stall of, say, 200 ms every animation advances
        // as if only 0.05 s had passed.
        long now = Util.m_137550_();
        float delta = Math.min(0.05f, (now - lastFrameTime) / 1000f);
        lastFrameTime = now;
        // Both values come from workingState, so moving the speed slider or flipping the
        // animations toggle takes effect on the next frame, before any save.
        float speed = getAnimationSpeed();
        boolean anim = animationsEnabled();

        if (anim) {
            // Rates are per second times speed: at speed 1 the chrome needs about 0.22 s, the page
            // about 0.11 s and the preview about 0.17 s, and the tab indicator moves 700 pixels
            // per second.
            globalEntrance = approach(globalEntrance, 1f, delta * 4.5f * speed);
            pageAnimation = approach(pageAnimation, 1f, delta * 9f * speed);
            previewAnimation = approach(previewAnimation, 1f, delta * 6f * speed);
            previewFadeOut = approach(previewFadeOut, 0f, delta * 6f * speed);
            tabIndicatorY = approach(tabIndicatorY, tabIndicatorTarget, delta * 700f * speed);
            // Row i starts its entrance only once pageAnimation passes i * 0.07, e.g. row 3 waits
            // for 0.21. From row 15 on the threshold exceeds 1, so those rows start when
            // pageAnimation reaches 0.99.
            for (int i = 0; i < rowEntranceAnims.length; i++)
                if (pageAnimation > i * 0.07f || pageAnimation >= 0.99f)
                    rowEntranceAnims[i] = approach(rowEntranceAnims[i], 1f, delta * 12f * speed);
            // Description expand animations only; rowEasedAlphas is not touched here because
            // layoutRows derives it later in this frame.
            for (BaseRow row : rows) row.updateAnim(delta, speed);
            headerExpandAnim = approach(headerExpandAnim, headerExpanded ? 1f : 0f, delta * 14f * speed);
        } else {
            // With animations off, every value jumps straight to its target, including row
            // expansion and the header description.
            globalEntrance = 1f; pageAnimation = 1f; previewAnimation = 1f;
            previewFadeOut = 0f; tabIndicatorY = tabIndicatorTarget;
            Arrays.fill(rowEntranceAnims, 1f);
            Arrays.fill(rowEasedAlphas, 1f);
            for (BaseRow row : rows) row.expandAnim = row.expanded ? 1f : 0f;
            headerExpandAnim = headerExpanded ? 1f : 0f;
        }

        // Eased chrome progress; every chrome alpha below is scaled by it, so the frame fades in
        // on first open.
        float ea = easeOut(globalEntrance);
        // The theme is rebuilt each frame from workingState, so options that change colors show
        // before they are saved.
        frameTheme = definition.themeFactory().apply(workingState);
        VinConfigTheme t = frameTheme;

        g.m_280024_(0, 0, f_96543_, f_96544_, t.backgroundTop(), t.backgroundBottom());
        definition.backgroundRenderer().render(g, f_96543_, f_96544_, t, mouseX, mouseY, partialTick);
        drawChrome(g, t, ea);
        renderHeader(g, t, ea);
        // Tabs are laid out again every frame so that their positions and clickability follow
        // tabScrollOffset.
        layoutTabs();

        // Sidebar: clip before widgets and indicator
        int sx = panelX() + 4, sy = panelY() + HEADER_H;
        // Same rectangle as drawChrome's sidebar surface and isInSidebarArea, so drawing, clipping
        // and scroll hit tests agree.
        int sw = SIDEBAR_W, sh = panelHeight() - HEADER_H - FOOTER_H;
        g.m_280588_(sx, sy, sx + sw, sy + sh);
        // The indicator is drawn before the tabs so that their text sits on top of its fill.
        renderTabIndicator(g, t);
        for (TabButton btn : tabButtons) if (btn.f_93624_) btn.m_88315_(g, mouseX, mouseY, partialTick);
        // Top and bottom fades hint that more tabs are hidden; they appear only when the list can
        // scroll.
        if (tabMaxScroll > 0f) {
            int fadeTabC = applyAlpha(t.panelSoft(), 0.95f * ea), fadeTabH = 12;
            g.m_280024_(sx, sy, sx + sw, sy + fadeTabH, fadeTabC, 0x00000000);
            g.m_280024_(sx, sy + sh - fadeTabH, sx + sw, sy + sh, 0x00000000, fadeTabC);
        }
        g.m_280618_();
        renderTabScrollBar(g, t);

        // Rows are laid out every frame because their heights follow expandAnim and their x
        // offsets follow the entrance progress.
        layoutRows();
        int scX = contentX(), scY = contentY(), scW = contentWidth(), scH = contentHeight();
        // Cards, separators, row widgets and edge fades all share this clip, so rows scrolled
        // partly out of view are cut at the content edges.
        g.m_280588_(scX, scY, scX + scW, scY + scH);
        for (int i = 0; i < rows.size(); i++) {
            BaseRow row = rows.get(i);
            // rowEasedAlphas[i] is computed once per layout in layoutRows
            if (row.visible) row.renderCard(g, mouseX, mouseY, t, i < rowEasedAlphas.length ? rowEasedAlphas[i] : 1f);
        }
        renderSeparators(g, t);
        // Only widgets whose f_93624_ flag updateWidgetVisibility set are drawn, that is, those
        // overlapping the content area in a visible row.
        for (AbstractWidget w : contentWidgets) if (w.f_93624_) w.m_88315_(g, mouseX, mouseY, partialTick);
        // Edge fades are drawn over the widgets, so rows appear to dissolve at the top and bottom
        // of the content area.
        int fadeC = applyAlpha(t.panelSoft(), 0.92f), fadeH = 16;
        g.m_280024_(scX, scY, scX + scW, scY + fadeH, fadeC, 0x00000000);
        g.m_280024_(scX, scY + scH - fadeH, scX + scW, scY + scH, 0x00000000, fadeC);
        g.m_280618_();

        // Drawn after the content clip ends, so nothing in f_169369_ is cut by it.
        for (Renderable r : this.f_169369_) r.m_88315_(g, mouseX, mouseY, partialTick);
        // The preview target is picked after this frame's layout, so hover tests use the rows'
        // current positions; the toast is drawn last so it stays on top.
        updatePreviewTarget(mouseX, mouseY); renderPreview(g, t);
        renderScrollBar(g, t); renderToast(g, t);
    }

    /**
     * Buttons sit vertically centred in the footer, e.g. fy = panelY + panelHeight - 40 + 11. Save
     * and Close are right-aligned with a 4-pixel gap between them, and Reset all and Reset page
     * are left-aligned 6 pixels apart.
     */
    private void addFooterButtons() {
        int fy = panelY() + panelHeight() - FOOTER_H + (FOOTER_H - CTL_H) / 2;
        int right = panelX() + panelWidth() - 10;
        m_142416_(styledBtn(right - 80, fy, 80, CTL_H, saveText, Style.PRIMARY, btn -> saveAndClose()));
        m_142416_(styledBtn(right - 80 - 82, fy, 78, CTL_H, closeText, Style.SECONDARY, btn -> m_7379_()));
        // Resets touch only workingState, then rebuild so every control reads the reset values;
        // storedState stays unchanged until a save.
        m_142416_(styledBtn(panelX() + 10, fy, 112, CTL_H, resetAllText, Style.GHOST, btn -> { workingState.resetAll(); m_232761_(); }));
        // Reset page passes activeItem as it is, so on a folder page the folder itself is handed
        // to reset.
        m_142416_(styledBtn(panelX() + 10 + 112 + 6, fy, 112, CTL_H, resetPageText, Style.GHOST, btn -> { if (activeItem != null) { workingState.reset(activeItem); m_232761_(); } }));
    }

    // Builds tabs for categories, folders and the sub-categories of expanded folders
    private void addTabs() {
        tabButtons.clear();
        // Top-level categories get indent 0. A folder's categories follow it at indent 1 only
        // while its id is in expandedFolders, so collapsing a folder leaves them out of the
        // rebuilt list.
        for (VinConfigSidebarItem item : definition.items()) {
            if (item instanceof VinConfigCategory cat) {
                TabButton btn = new TabButton(0, 0, SIDEBAR_W - 4, TAB_H, cat, 0, false);
                // Each tab goes to m_7787_ but is drawn by the sidebar loop in m_88315_, inside
                // the sidebar clip.
                m_7787_(btn); tabButtons.add(btn);
            } else if (item instanceof VinConfigFolder folder) {
                boolean expanded = expandedFolders.contains(folder.id());
                TabButton folderBtn = new TabButton(0, 0, SIDEBAR_W - 4, TAB_H, folder, 0, expanded);
                m_7787_(folderBtn); tabButtons.add(folderBtn);
                if (expanded) {
                    for (VinConfigCategory sub : folder.categories()) {
                        TabButton subBtn = new TabButton(0, 0, SIDEBAR_W - 4, TAB_H, sub, 1, false);
                        m_7787_(subBtn); tabButtons.add(subBtn);
                    }
                }
            }
        }
    }

    private void layoutTabs() {
        int clipTop = panelY() + HEADER_H;
        int clipBottom = panelY() + panelHeight() - FOOTER_H;
        // Height of the stacked tabs without a trailing gap, e.g. 10 tabs give 10 * 31 - 3 = 307
        // pixels; with a 300-pixel clip, maxH is 296 and the list can scroll 11 pixels.
        int totalTabsH = tabButtons.size() * (TAB_H + TAB_GAP) - TAB_GAP;
        int maxH = clipBottom - clipTop - 4;
        tabMaxScroll = Math.max(0f, totalTabsH - maxH);
        // Bounded again because expanding or collapsing a folder changes how far the list can
        // scroll.
        tabScrollOffset = Mth.m_14036_(tabScrollOffset, 0f, tabMaxScroll);
        int yOffset = Math.round(tabScrollOffset);
        int startY = tabsOriginY();
        float newTarget = Float.NaN;
        for (int i = 0; i < tabButtons.size(); i++) {
            TabButton btn = tabButtons.get(i);
            // Scrolled y of tab i: the origin plus i steps of 31 pixels, minus the rounded scroll
            // offset.
            int by = startY + i * (TAB_H + TAB_GAP) - yOffset;
            btn.m_252865_(panelX() + 6); btn.m_253211_(by);
            // Partially visible tabs are drawn (clipped), only fully visible ones are clickable
            boolean inRange = btn.m_252907_() + btn.m_93694_() > clipTop && btn.m_252907_() < clipBottom;
            boolean fullyIn = btn.m_252907_() >= clipTop && btn.m_252907_() + btn.m_93694_() <= clipBottom;
            btn.f_93624_ = inRange; btn.f_93623_ = fullyIn;
            // The indicator target uses the unscrolled position, tab top plus 14;
            // renderTabIndicator subtracts tabScrollOffset when drawing, so scrolling moves the
            // indicator without starting a glide.
            if (btn.item.equals(activeItem)) newTarget = startY + i * (TAB_H + TAB_GAP) + TAB_H / 2;
        }
        // If no tab matches activeItem, the previous target is kept.
        if (!Float.isNaN(newTarget)) tabIndicatorTarget = newTarget;
    }

    /**
     * A category page gets one row per entry, in entry order; a folder page gets one link row per
     * sub-category; with no active item the page stays empty.
     */
    private void rebuildOptionRows() {
        if (activeItem == null) return;
        if (activeItem instanceof VinConfigCategory cat) {
            for (VinConfigEntry<?> entry : cat.entries()) {
                BaseRow row = createRow(entry);
                // attach creates the row's widgets and registers them, so it must run before the
                // row is laid out.
                row.attach(this); rows.add(row);
            }
        } else if (activeItem instanceof VinConfigFolder folder) {
            // Sub-category navigation buttons in the content area
            for (VinConfigCategory sub : folder.categories()) {
                CategoryLinkRow row = new CategoryLinkRow(sub);
                row.attach(this); rows.add(row);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BaseRow createRow(VinConfigEntry<?> entry) {
        // Checks run in this order and the first matching type wins; an entry of any other type
        // throws, which aborts the rebuild pass.
        if (entry instanceof VinConfigBooleanEntry v) return new BooleanRow(v);
        if (entry instanceof VinConfigIntSliderEntry v) return new IntSliderRow(v);
        if (entry instanceof VinConfigDoubleSliderEntry v) return new DoubleSliderRow(v);
        if (entry instanceof VinConfigColorEntry v) return new ColorRow(v);
        if (entry instanceof VinConfigTextEntry v) return new TextRow(v);
        if (entry instanceof VinConfigEnumEntry<?> v) return new EnumRow(v);
        if (entry instanceof VinConfigActionEntry v) return new ActionRow(v);
        throw new IllegalArgumentException("Unsupported entry type: " + entry.getClass().getName());
    }

    private void layoutRows() {
        float ea = easeOut(pageAnimation);
        // Rows stack downward from contentY shifted up by the rounded scroll offset, and every row
        // gets the full content width.
        int y = contentY() - Math.round(scrollOffset); int w = contentWidth();
        for (int i = 0; i < rows.size(); i++) {
            BaseRow row = rows.get(i);
            // Rows past the end of the entrance arrays count as fully entered.
            float ra = i < rowEntranceAnims.length ? easeOut(rowEntranceAnims[i]) : 1f;
            if (i < rowEasedAlphas.length) rowEasedAlphas[i] = ra; // cache for renderCard
            // Entering rows slide in from the right by up to 22 pixels; e.g. raw progress 0.5
            // eases to 0.875 and gives round(0.125 * 22) = 3 pixels.
            int off = Math.round((1f - ra) * 22f);
            row.layout(contentX() + off, y, w);
            // Hide rows that are entirely outside the visible content area
            boolean vis = row.bottom() > contentY() && row.top() < contentY() + contentHeight();
            // Rows lying entirely above or below the content area are hidden; setVisible also
            // refreshes which of their widgets can be drawn or clicked.
            row.setVisible(vis);
            // A row's height already includes its animated description, so the rows below move
            // down as a description opens.
            y += row.height() + ROW_GAP;
        }
        // Total stacked height including each row's trailing gap; e.g. five 28-pixel rows give 5 *
        // 30 = 150, and with a 120-pixel content area maxScroll becomes 30.
        int total = y - (contentY() - Math.round(scrollOffset));
        maxScroll = Math.max(0f, total - contentHeight());
        // Collapsing descriptions can shrink the total, so the offset is bounded again here; rows
        // keep the positions computed above until the next layout.
        scrollOffset = Mth.m_14036_(scrollOffset, 0f, maxScroll);
    }

    /**
     * Each surface is drawn as two overlapping rectangles, one inset by a pixel horizontally and
     * one vertically, which leaves the four corner pixels empty and gives a notched corner.
     */
    private void drawChrome(GuiGraphics g, VinConfigTheme t, float ea) {
        int px = panelX(), py = panelY(), pw = panelWidth(), ph = panelHeight();
        g.m_280509_(px + 1, py, px + pw - 1, py + ph, applyAlpha(t.panel(), ea));
        g.m_280509_(px, py + 1, px + pw, py + ph - 1, applyAlpha(t.panel(), ea));
        g.m_280024_(px + 2, py, px + pw - 2, py + 4, applyAlpha(t.accent(), 0.14f * ea), 0x00000000);
        g.m_280637_(px, py, pw, ph, applyAlpha(t.outline(), 0.22f * ea));
        drawCornerBrackets(g, px, py, pw, ph, applyAlpha(t.accent(), 0.65f * ea), PANEL_BRACKET);

        // Sidebar surface
        int sx = px + 4, sy = py + HEADER_H, sw = SIDEBAR_W, sh = ph - HEADER_H - FOOTER_H;
        // The sidebar surface matches the sidebar clip rectangle used in m_88315_.
        g.m_280509_(sx + 1, sy, sx + sw - 1, sy + sh, applyAlpha(t.panelSoft(), 0.95f * ea));
        g.m_280509_(sx, sy + 1, sx + sw, sy + sh - 1, applyAlpha(t.panelSoft(), 0.95f * ea));
        // Inner accent gradient on right edge
        g.m_280024_(sx + sw - 3, sy + 6, sx + sw - 1, sy + sh - 6,
            applyAlpha(t.accent(), 0.06f * ea), applyAlpha(t.accent(), 0.06f * ea));
        // Right separator
        g.m_280509_(sx + sw - 1, sy + 4, sx + sw, sy + sh - 4, applyAlpha(t.accent(), 0.22f * ea));

        // Content surface
        int cx = contentX() - 4, cy = contentY() - 2, cw = contentWidth() + 8, ch = contentHeight() + 4;
        // The content surface extends 4 pixels left and right and 2 pixels above and below the
        // content area.
        g.m_280509_(cx + 1, cy, cx + cw - 1, cy + ch, applyAlpha(t.panelSoft(), 0.55f * ea));
        g.m_280509_(cx, cy + 1, cx + cw, cy + ch - 1, applyAlpha(t.panelSoft(), 0.55f * ea));
        g.m_280637_(cx, cy, cw, ch, applyAlpha(t.outline(), 0.12f * ea));
        drawCornerBrackets(g, cx, cy, cw, ch, applyAlpha(t.accent(), 0.28f * ea), 4);

        // Header / footer separator lines
        int divY = py + HEADER_H - 1;
        // Divider on the header's last pixel row, followed by a faint accent band beneath it.
        g.m_280509_(px + 6, divY, px + pw - 6, divY + 1, applyAlpha(t.accent(), 0.18f * ea));
        g.m_280024_(px + 6, divY + 1, px + pw - 6, divY + 4,
            applyAlpha(t.accent(), 0.06f * ea), 0x00000000);
        // Footer divider on the footer's first pixel row, with a soft band just above it.
        int fY = py + ph - FOOTER_H;
        g.m_280509_(px + 6, fY, px + pw - 6, fY + 1, applyAlpha(t.outline(), 0.18f * ea));
        g.m_280024_(px + 6, fY - 3, px + pw - 6, fY, 0x00000000, applyAlpha(t.panelSoft(), 0.30f * ea));

        // Preview column chrome
        if (hasRenderablePreview()) {
            // The preview column frame appears only while a preview with an image is active; a
            // preview that is only fading out is drawn without this frame.
            int ppx = previewX(), ppy = previewY();
            int ppw = PREVIEW_W, pph = previewHeight();
            g.m_280509_(ppx + 1, ppy, ppx + ppw - 1, ppy + pph, applyAlpha(t.panelStrong(), ea));
            g.m_280509_(ppx, ppy + 1, ppx + ppw, ppy + pph - 1, applyAlpha(t.panelStrong(), ea));
            g.m_280509_(ppx + 2, ppy, ppx + ppw - 2, ppy + 2, applyAlpha(t.accent(), ea));
            g.m_280024_(ppx + 2, ppy + 2, ppx + ppw - 2, ppy + 8,
                applyAlpha(t.accent(), 0.20f * ea), 0x00000000);
            g.m_280637_(ppx, ppy, ppw, pph, applyAlpha(t.accent(), 0.35f * ea));
            drawCornerBrackets(g, ppx, ppy, ppw, pph, applyAlpha(t.accent(), 0.70f * ea), 6);
        }
    }

    /**
     * Draws the screen title and optional subtitle, then the active item's title below the header,
     * with a chevron and a wrapped description when the item has one.
     */
    private void renderHeader(GuiGraphics g, VinConfigTheme t, float ea) {
        int py = panelY(), px = panelX();
        // Title with accent bar
        int ty = py + 13;
        g.m_280509_(px + 11, ty + 1, px + 15, ty + 10, applyAlpha(t.accent(), ea));
        g.m_280509_(px + 10, ty, px + 16, ty + 11, applyAlpha(t.accent(), 0.22f * ea));
        g.m_280614_(this.f_96547_, this.f_96539_, px + 21, ty, applyAlpha(t.textPrimary(), ea), false);
        // The subtitle line is skipped when its text is empty.
        if (!definition.subtitle().getString().isEmpty())
            g.m_280614_(this.f_96547_, definition.subtitle(), px + 21, ty + 12, applyAlpha(t.textSecondary(), ea * 0.8f), false);

        // Active item title + description
        if (activeItem != null) {
            int hx = contentX(), hy = py + HEADER_H + 6;
            Component desc = activeItem.description();
            boolean hasDesc = desc != null && !desc.getString().isBlank();
            if (hasDesc) {
                // The chevron flips halfway through the expand animation rather than at its start
                // or end.
                String chevron = headerExpandAnim > 0.5f ? "▾" : "▸";
                g.m_280056_(this.f_96547_, chevron, hx, hy, applyAlpha(t.textSecondary(), ea), false);
                g.m_280614_(this.f_96547_, activeItem.title(), hx + 12, hy, applyAlpha(t.textPrimary(), ea), false);
                // Wrapped at the same width as getHeaderExpandOffset, so the text fits the space
                // by which contentY has moved down; its alpha follows headerExpandAnim.
                if (headerExpandAnim > 0.01f) {
                    int textY = hy + 16, maxW = contentWidth() - 10;
                    List<FormattedCharSequence> lines = this.f_96547_.m_92923_(desc, maxW);
                    int textColor = applyAlpha(t.textSecondary(), ea * 0.8f * headerExpandAnim);
                    for (int i = 0; i < lines.size(); i++)
                        g.m_280649_(this.f_96547_, lines.get(i), hx + 12, textY + i * this.f_96547_.f_92710_, textColor, false);
                }
            } else {
                // Without a description the title starts at the content edge, with no room kept
                // for a chevron.
                g.m_280614_(this.f_96547_, activeItem.title(), hx, hy, applyAlpha(t.textPrimary(), ea), false);
            }
        }
    }

    // Filled box + left accent strip + left edge glow
    private void renderTabIndicator(GuiGraphics g, VinConfigTheme t) {
        // The indicator has the tab width and starts one pixel left of the tabs, which sit at
        // panelX + 6.
        int x = panelX() + 5, w = SIDEBAR_W - 4;
        // Converts the centre to a scrolled top edge: for tab i, startY + i * 31 + 14 - scroll -
        // 14 equals the tab's own y from layoutTabs once the glide has finished.
        int iy = Math.round(tabIndicatorY - tabScrollOffset) - TAB_H / 2;
        // Outer dim fill
        g.m_280509_(x - 1, iy + 1, x + w + 1, iy + TAB_H - 1, applyAlpha(t.accent(), 0.07f));
        // Main fill
        g.m_280509_(x, iy, x + w, iy + TAB_H, applyAlpha(t.accent(), 0.12f));
        // Inner fill
        g.m_280509_(x + 1, iy, x + w - 1, iy + TAB_H, applyAlpha(t.accent(), 0.06f));
        // Thick left accent strip
        g.m_280509_(x, iy + 3, x + 3, iy + TAB_H - 3, t.accent());
        // Left edge glow
        g.m_280509_(x + 3, iy + 3, x + 5, iy + TAB_H - 3, applyAlpha(t.accent(), 0.45f));
        g.m_280509_(x + 5, iy + 3, x + 8, iy + TAB_H - 3, applyAlpha(t.accent(), 0.14f));
    }

    /**
     * Drawn only when the tabs overflow; the bar sits inside the sidebar, 5 pixels from its right
     * edge.
     */
    private void renderTabScrollBar(GuiGraphics g, VinConfigTheme t) {
        if (tabMaxScroll <= 0f) return;
        int sx = panelX() + 4, sy = panelY() + HEADER_H;
        int sw = SIDEBAR_W, sh = panelHeight() - HEADER_H - FOOTER_H;
        int bx = sx + sw - 5, by = sy, bh = sh;
        g.m_280509_(bx, by + 4, bx + 2, by + bh - 4, applyAlpha(t.outline(), 0.10f));
        // Knob length shrinks with the hidden amount, never below 18 pixels; e.g. a 300-pixel bar
        // with 100 pixels of scroll gives 90000 / 400 = 225.
        int knobH = Math.max(18, (int)(bh * bh / (bh + tabMaxScroll)));
        int travel = bh - knobH;
        // The knob moves over the remaining travel in proportion to the scroll, e.g. offset 50 of
        // 100 with 75 pixels of travel puts it 37 pixels down.
        int knobY = by + (travel > 0 ? (int)(travel * (tabScrollOffset / tabMaxScroll)) : 0);
        g.m_280509_(bx - 1, knobY + 1, bx + 3, knobY + knobH - 1, applyAlpha(t.accent(), 0.15f));
        g.m_280509_(bx, knobY + 3, bx + 2, knobY + knobH - 3, applyAlpha(t.accent(), 0.75f));
    }

    /**
     * A line goes under every visible row except the last, centred in the gap that follows the
     * row.
     */
    private void renderSeparators(GuiGraphics g, VinConfigTheme t) {
        for (int i = 0; i < rows.size() - 1; i++) {
            BaseRow row = rows.get(i); if (!row.visible) continue;
            int sepY = row.bottom() + ROW_GAP / 2;
            g.m_280509_(contentX() + 10, sepY, contentX() + contentWidth() - 10, sepY + 1, applyAlpha(t.outline(), 0.10f));
        }
    }

    /**
     * Picks the first visible row under the pointer; a hovered row whose preview has no image
     * counts the same as no hovered row.
     */
    private void updatePreviewTarget(int mx, int my) {
        VinConfigPreview p = VinConfigPreview.none();
        for (BaseRow row : rows) {
            if (!row.isHovered(mx, my)) continue;
            p = row.preview(workingState);
            if (p.image() == null) p = VinConfigPreview.none();
            break;
        }
        // Nothing restarts while the target is unchanged, so the fade-in runs once per hover.
        if (Objects.equals(p, activePreview)) return;
        // Losing the preview moves the old one into the fade-out slot at full strength; switching
        // straight to another image drops any fading preview, and the new one fades in from 0.
        if (p.image() == null) { fadingPreview = activePreview; previewFadeOut = 1f; }
        else { fadingPreview = VinConfigPreview.none(); previewFadeOut = 0f; }
        activePreview = p; previewAnimation = 0f;
    }

    private void renderPreview(GuiGraphics g, VinConfigTheme t) {
        // The fading preview is drawn first so that a new preview, if any, covers it.
        if (fadingPreview.image() != null && previewFadeOut > 0.001f) renderPreviewContent(g, t, fadingPreview, previewFadeOut);
        // Alpha starts at 0.15, so a new preview shows at once and reaches full strength as
        // previewAnimation nears 1.
        if (hasRenderablePreview()) renderPreviewContent(g, t, activePreview, 0.15f + previewAnimation * 0.85f);
    }

    private void renderPreviewContent(GuiGraphics g, VinConfigTheme t, VinConfigPreview preview, float alpha) {
        // Lays out a caption tab, the image frame, the title and description, and a progress bar
        // at the column's foot, all scaled by one alpha.
        int px = previewX() + 10, py = previewY() + 18;
        int pw = PREVIEW_W - 20;
        // Image height is 118 pixels unless the column is short, e.g. a 180-pixel column gives 180
        // - 100 = 80.
        int imgH = Math.min(118, previewHeight() - 100);
        g.m_280509_(previewX() + 6, py - 12, previewX() + 6 + f_96547_.m_92852_(previewText) + 8, py - 2, applyAlpha(t.accent(), 0.18f * alpha));
        g.m_280614_(f_96547_, previewText, px - 2, py - 11, applyAlpha(t.accent(), alpha), false);
        g.m_280509_(px, py, px + pw, py + imgH, applyAlpha(0xFF000000, 0.65f * alpha));
        // Inner top accent bar
        g.m_280024_(px, py, px + pw, py + 5, applyAlpha(t.accent(), 0.08f * alpha), 0x00000000);
        g.m_280637_(px, py, pw, imgH, applyAlpha(t.accent(), 0.45f * alpha));
        drawCornerBrackets(g, px, py, pw, imgH, applyAlpha(t.accent(), 0.75f * alpha), 4);
        // The image is inset 2 pixels inside its frame.
        drawTexture(g, preview.image(), px + 2, py + 2, pw - 4, imgH - 4, alpha);

        int ty = py + imgH + 10;
        // The description starts 12 pixels lower only when a title was drawn.
        if (shouldRenderPreviewText(preview.title())) { g.m_280614_(f_96547_, preview.title(), px, ty, applyAlpha(t.textPrimary(), alpha), false); ty += 12; }
        if (shouldRenderPreviewText(preview.description())) g.m_280554_(f_96547_, preview.description(), px, ty, pw, applyAlpha(t.textSecondary(), alpha * 0.85f));

        // Accent progress bar with glow
        int barY = previewY() + previewHeight() - 10;
        // Bar width follows the eased alpha, so it fills as the preview fades in and shrinks as
        // one fades out, never below 6 pixels; e.g. alpha 0.15 eases to about 0.386, giving 61 of
        // 160 pixels.
        int barW = Math.max(6, (int)(pw * easeOut(alpha)));
        g.m_280509_(px, barY - 1, px + barW, barY + 3, applyAlpha(t.accent(), 0.22f * alpha));
        g.m_280509_(px, barY, px + barW, barY + 2, applyAlpha(t.accent(), alpha));
    }

    /**
     * Content scroll bar, drawn just right of the content area only when the rows overflow; knob
     * size and position use the same formula as the tab scroll bar.
     */
    private void renderScrollBar(GuiGraphics g, VinConfigTheme t) {
        if (maxScroll <= 0f) return;
        int bx = contentX() + contentWidth() + 3, by = contentY(), bh = contentHeight();
        g.m_280509_(bx, by + 4, bx + 2, by + bh - 4, applyAlpha(t.outline(), 0.10f));
        int knobH = Math.max(18, (int)(bh * bh / (bh + maxScroll)));
        int travel = bh - knobH;
        int knobY = by + (travel > 0 ? (int)(travel * (scrollOffset / maxScroll)) : 0);
        g.m_280509_(bx - 1, knobY + 1, bx + 3, knobY + knobH - 1, applyAlpha(t.accent(), 0.15f));
        g.m_280509_(bx, knobY + 3, bx + 2, knobY + knobH - 3, applyAlpha(t.accent(), 0.75f));
    }

    private void renderToast(GuiGraphics g, VinConfigTheme t) {
        // A null message or an expired time draws nothing; the message is never cleared, it just
        // expires.
        if (toastMessage == null || Util.m_137550_() > toastUntil) return;
        long rem = toastUntil - Util.m_137550_();
        // Alpha stays 1 until the last 350 ms, then falls linearly, e.g. 175 ms left gives 0.5.
        float alpha = Math.min(1f, rem / 350f);
        // Width follows the text plus 28 pixels, and the box is right-aligned 10 pixels inside the
        // panel's top right.
        int tw = f_96547_.m_92852_(toastMessage) + 28, tx = panelX() + panelWidth() - tw - 10, ty = panelY() + 10;
        g.m_280509_(tx + 1, ty, tx + tw - 1, ty + 18, applyAlpha(t.panelStrong(), alpha));
        g.m_280509_(tx, ty + 1, tx + tw, ty + 17, applyAlpha(t.panelStrong(), alpha));
        g.m_280637_(tx, ty, tw, 18, applyAlpha(t.accent(), alpha * 0.60f));
        drawCornerBrackets(g, tx, ty, tw, 18, applyAlpha(t.accent(), alpha * 0.80f), 3);
        g.m_280509_(tx + 8, ty + 6, tx + 11, ty + 12, applyAlpha(t.accent(), alpha));
        g.m_280614_(f_96547_, toastMessage, tx + 15, ty + 5, applyAlpha(t.textPrimary(), alpha), false);
    }

    /**
     * Draws two strokes per corner, one horizontal and one vertical, each sz long and one pixel
     * thick, all inside the given rectangle.
     */
    private static void drawCornerBrackets(GuiGraphics g, int x, int y, int w, int h, int color, int sz) {
        g.m_280509_(x, y, x + sz, y + 1, color); g.m_280509_(x, y, x + 1, y + sz, color);
        g.m_280509_(x + w - sz, y, x + w, y + 1, color); g.m_280509_(x + w - 1, y, x + w, y + sz, color);
        g.m_280509_(x, y + h - 1, x + sz, y + h, color); g.m_280509_(x, y + h - sz, x + 1, y + h, color);
        g.m_280509_(x + w - sz, y + h - 1, x + w, y + h, color); g.m_280509_(x + w - 1, y + h - sz, x + w, y + h, color);
    }

    /**
     * Animations stay on when the definition has no "animations" entry.
     */
    private boolean animationsEnabled() { return cachedAnimEntry == null || workingState.get(cachedAnimEntry); }
    /**
     * Speed multiplies every animation rate; without an "animation_speed" entry it is 1.
     */
    private float getAnimationSpeed() { return cachedSpeedEntry == null ? 1f : workingState.get(cachedSpeedEntry).floatValue(); }
    /**
     * Saves first, then leaves through m_7379_.
     */
    private void saveAndClose() { saveAndStay(); m_7379_(); }
    /**
     * storedState becomes a fresh copy, so later edits to workingState do not alter it; the saved
     * toast shows for 2200 ms.
     */
    private void saveAndStay() { workingState.save(); storedState = workingState.copy(); toastMessage = savedText; toastUntil = Util.m_137550_() + 2200L; }

    private boolean isInSidebarArea(double mx, double my) {
        // Edges are inclusive and match the sidebar clip rectangle.
        int sx = panelX()+4, sy = panelY()+HEADER_H, sw = SIDEBAR_W, sh = panelHeight()-HEADER_H-FOOTER_H;
        return mx >= sx && mx <= sx+sw && my >= sy && my <= sy+sh;
    }
    private boolean isInContentArea(double mx, double my) {
        // This area moves down and shrinks as the header description expands, because contentY and
        // contentHeight both include that offset.
        return mx >= contentX() && mx <= contentX()+contentWidth() && my >= contentY() && my <= contentY()+contentHeight();
    }
    private boolean hasRenderablePreview() { return activePreview.image() != null; }
    /**
     * Null or blank text is hidden. Translatable text is shown only when tc.m_264577_() is
     * non-null or the Language from m_128107_ accepts its key through m_6722_; any other non-blank
     * text is shown.
     */
    private boolean shouldRenderPreviewText(Component c) {
        if (c == null || c.getString().isBlank()) return false;
        if (c.m_214077_() instanceof TranslatableContents tc)
            return tc.m_264577_() != null || Language.m_128107_().m_6722_(tc.m_237508_());
        return true;
    }

    /**
     * The panel is centred horizontally, at most 990 pixels wide with at least 6 pixels of margin
     * per side, and leaves 14 pixels above and below. E.g. a 1000-pixel-wide screen gives
     * panelWidth 988, panelX 6, contentX 146, contentWidth 640 and previewX 808.
     */
    private int panelX() { return (f_96543_ - panelWidth()) / 2; }
    private int panelY() { return 14; }
    private int panelWidth() { return Math.min(990, f_96543_ - 12); }
    private int panelHeight() { return f_96544_ - 28; }
    private int tabsOriginY() { return panelY() + HEADER_H + 2; }
    private int contentX() { return panelX() + SIDEBAR_W + 16; }
    /**
     * Returns how far the header description pushes the content down: its wrapped height plus 8,
     * measured once and cached in headerExpandedHeight, scaled by easeInOut(headerExpandAnim).
     * E.g. three lines at a line height of 9 give 35, and at progress 0.5 the offset is
     * round(17.5) = 18.
     */
    private int getHeaderExpandOffset() {
        if (activeItem == null) return 0;
        Component desc = activeItem.description();
        if (desc == null || desc.getString().isBlank()) return 0;
        if (headerExpandedHeight < 0) headerExpandedHeight = this.f_96547_.m_92923_(desc, contentWidth() - 10).size() * this.f_96547_.f_92710_ + 8;
        return Math.round(headerExpandedHeight * easeInOut(headerExpandAnim));
    }
    /**
     * Because contentHeight subtracts the same offset, the content bottom stays fixed while its
     * top moves.
     */
    private int contentY() { return panelY() + HEADER_H + 26 + getHeaderExpandOffset(); }
    private int contentWidth() { return panelWidth() - SIDEBAR_W - PREVIEW_W - 44; }
    private int contentHeight() { return panelHeight() - HEADER_H - FOOTER_H - 32 - getHeaderExpandOffset(); }
    private int previewX() { return panelX() + panelWidth() - PREVIEW_W - 6; }
    private int previewY() { return panelY() + HEADER_H + 2; }
    /**
     * The preview column is 4 pixels shorter than the sidebar.
     */
    private int previewHeight() { return panelHeight() - HEADER_H - FOOTER_H - 4; }

    /**
     * Moves cur toward tgt by at most amt without overshooting, e.g. cur 0.9, tgt 1 and amt 0.2
     * give 1.
     */
    private static float approach(float cur, float tgt, float amt) {
        return cur < tgt ? Math.min(tgt, cur + amt) : Math.max(tgt, cur - amt);
    }
    /**
     * Cubic ease-out with a fast start and slow finish, e.g. 0.5 maps to 0.875.
     */
    private static float easeOut(float t) { float u = 1f - t; return 1f - u*u*u; }
    /**
     * Quadratic ease-in-out, symmetric around 0.5: 0.25 maps to 0.125 and 0.75 to 0.875.
     */
    private static float easeInOut(float t) { return t < 0.5f ? 2f*t*t : -1f + (4f - 2f*t)*t; }
    /**
     * Replaces the color's alpha byte with the given fraction of 255, ignoring the original alpha,
     * e.g. 0.5 gives 127 (0x7F); the result is bounded through m_14045_ with 0 and 255.
     */
    private static int applyAlpha(int color, float alpha) {
        int a = Mth.m_14045_((int)(alpha * 255f), 0, 255);
        return (a << 24) | (color & 0x00FFFFFF);
    }
    /**
     * Interpolates each of the four 8-bit channels separately and truncates, after bounding t to
     * 0..1; e.g. 0xFF000000 and 0xFFFFFFFF at 0.5 give 0xFF7F7F7F.
     */
    private static int mixColor(int a, int b, float t) {
        t = Mth.m_14036_(t, 0f, 1f);
        int al = (int)(ch(a,24) + (ch(b,24)-ch(a,24))*t);
        int r  = (int)(ch(a,16) + (ch(b,16)-ch(a,16))*t);
        int gr = (int)(ch(a,8)  + (ch(b,8) -ch(a,8) )*t);
        int bl = (int)(ch(a,0)  + (ch(b,0) -ch(a,0) )*t);
        return (al << 24) | (r << 16) | (gr << 8) | bl;
    }
    /**
     * Extracts the byte at shift s, e.g. s = 16 gives bits 16 to 23.
     */
    private static int ch(int c, int s) { return (c >> s) & 0xFF; }
    /**
     * Control surfaces tinted toward the accent by 9%, 22% and 38% for idle, hovered and active
     * states.
     */
    private int wBase(VinConfigTheme t)   { return mixColor(t.panelStrong(), t.accent(), 0.09f); }
    private int wHover(VinConfigTheme t)  { return mixColor(t.panelStrong(), t.accent(), 0.22f); }
    private int wActive(VinConfigTheme t) { return mixColor(t.panelStrong(), t.accent(), 0.38f); }
    /**
     * Maps v to its fraction of the range, and an empty or inverted range yields 0; e.g. 25 in
     * 0..100 gives 0.25.
     */
    private static double normalize(double v, double mn, double mx) { return mx <= mn ? 0 : (v - mn)/(mx - mn); }
    /**
     * Maps a slider fraction back to an int and snaps it to step, counted from mn. E.g. n 0.37 in
     * 0..100 with step 5 gives raw 37, then round(7.4) = 7 steps, so 35. A step of 1 or less skips
     * the snapping.
     */
    private static int denormalizeInt(double n, int mn, int mx, int step) {
        int raw = mn + (int)Math.round(n * (mx - mn));
        int c = Mth.m_14045_(raw, mn, mx);
        if (step <= 1) return c;
        return Mth.m_14045_(mn + Math.round((float)(c - mn)/step)*step, mn, mx);
    }
    /**
     * Same mapping for doubles, where a step of 0 or less leaves the value continuous; e.g. n 0.33
     * in 0..1 with step 0.1 gives round(3.3) = 3 steps, about 0.3.
     */
    private static double denormalizeDouble(double n, double mn, double mx, double step) {
        double raw = mn + n * (mx - mn);
        if (step <= 0) return Mth.m_14008_(raw, mn, mx);
        return Mth.m_14008_(mn + Math.round((raw - mn)/step)*step, mn, mx);
    }

    /**
     * Draws the whole texture stretched over the rectangle, faded by alpha through the shader
     * color; a null location draws nothing.
     */
    private void drawTexture(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h, float alpha) {
        if (tex == null) return;
        g.m_280262_();
        RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, tex);
        // The shader color carries the alpha, and it is reset to opaque white after drawing so
        // that later draws are not faded.
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Corners go bottom-left, bottom-right, top-right, top-left, with texture coordinates
        // 0..1, so the full image is used.
        bb.m_5483_(x, y+h, 0.0D).m_7421_(0f, 1f).m_5752_();
        bb.m_5483_(x+w, y+h, 0.0D).m_7421_(1f, 1f).m_5752_();
        bb.m_5483_(x+w, y, 0.0D).m_7421_(1f, 0f).m_5752_();
        bb.m_5483_(x, y, 0.0D).m_7421_(0f, 0f).m_5752_();
        BufferUploader.m_231202_(bb.m_231175_());
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }

    // Expands the folder that contains the given category
    private void expandParentOf(VinConfigCategory cat) {
        // Adds every folder that lists the category, so the sub-category's tab exists after the
        // next rebuild and layoutTabs can find the indicator target.
        for (VinConfigSidebarItem item : definition.items())
            if (item instanceof VinConfigFolder folder && folder.categories().contains(cat))
                expandedFolders.add(folder.id());
    }

    private ThemedButton styledBtn(int x, int y, int w, int h, Component msg, Style style, Consumer<ThemedButton> cb) {
        return new ThemedButton(x, y, w, h, msg, style, cb);
    }

    // Sub-category button rendered inside content
    private final class CategoryLinkRow extends BaseRow {
        /**
         * Content row on a folder page that opens one sub-category; it holds no value of its own
         * and never shows a preview.
         */
        private final VinConfigCategory cat;
        private ThemedButton btn;

        CategoryLinkRow(VinConfigCategory cat) { this.cat = cat; }

        @Override protected Component title() { return cat.title(); }
        @Override protected Component description() { return cat.description(); }
        @Override protected VinConfigPreview preview(VinConfigState state) { return VinConfigPreview.none(); }
        @Override protected int computeBaseHeight() { return ROW_H; }
        @Override protected boolean isAlwaysStacked() { return false; }
        @Override protected int controlWidth() { return ACT_W; }

        @Override
        protected void createWidgets() {
            // Opening a sub-category mirrors a tab click: the header description is closed and its
            // height dropped from the cache, the parent folder is expanded so its tab is listed,
            // and tabSwitching makes the new page animate in.
            btn = new ThemedButton(0, 0, ACT_W, CTL_H, Component.m_237113_("Open"), Style.SECONDARY, b -> {
                headerExpanded = false; headerExpandAnim = 0f; headerExpandedHeight = -1;
                activeItem = cat;
                expandParentOf(cat);
                tabSwitching = true;
                m_232761_();
            });
            widgets.add(btn);
        }

        @Override
        protected void layoutWidgets(int x, int y, int w) {
            // The button is right-aligned and vertically centred in the row's base height, like
            // the option controls.
            btn.m_252865_(ctlX(ACT_W)); btn.m_253211_(ctlY()); btn.m_93674_(ACT_W);
        }
    }

    /**
     * Sidebar tab for a category or folder; indent shifts the label 12 pixels per level, and the
     * override below does all the drawing.
     */
    private final class TabButton extends Button {
        private final VinConfigSidebarItem item;
        private final int indent;
        private final boolean isFolder;
        /**
         * Snapshot of the folder's expansion when the tab was built; tabs are rebuilt in every
         * pass, so it follows expandedFolders after each toggle.
         */
        private final boolean isExpanded;

        TabButton(int x, int y, int w, int h, VinConfigSidebarItem item, int indent, boolean isExpanded) {
            // The press callback passed up is empty; m_5691_ below does the work.
            super(x, y, w, h, item.title(), btn -> {}, f_252438_);
            this.item = item; this.indent = indent;
            this.isFolder = item instanceof VinConfigFolder;
            this.isExpanded = isExpanded;
        }

        /**
         * Each press closes the header description and clears its cached height, since the next
         * page has a different description.
         */
        @Override public void m_5691_() {
            headerExpanded = false; headerExpandAnim = 0f; headerExpandedHeight = -1; // reset header expand
            // Folder tabs toggle expansion and also open the folder's own page, even when it is
            // already active, so clicking an open folder collapses it and rebuilds.
            if (isFolder) {
                // Toggle expanded state and rebuild tabs
                if (expandedFolders.contains(item.id())) expandedFolders.remove(item.id());
                else expandedFolders.add(item.id());
                activeItem = item;
                tabSwitching = true;
                m_232761_();
            } else {
                // Clicking the current category changes nothing, so its page, scroll and
                // animations stay as they are.
                if (item.equals(activeItem)) return;
                activeItem = item;
                tabSwitching = true;
                m_232761_();
            }
        }

        @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            VinConfigTheme t = frameTheme;
            boolean sel = item.equals(activeItem);
            boolean hov = m_198029_() && !sel;
            if (hov) g.m_280509_(m_252754_(), m_252907_(), m_252754_()+m_5711_(), m_252907_()+m_93694_(),
                applyAlpha(t.panelStrong(), 0.70f));
            // Selected text is a fixed near-white, hovered text uses textPrimary, and the rest use
            // textSecondary.
            int textColor = sel ? 0xFFF8FAFC : hov ? t.textPrimary() : t.textSecondary();
            // Text starts 10 pixels in, plus 12 per indent level; the folder chevron sits 8 pixels
            // before it.
            int textX = m_252754_() + 10 + indent * 12;
            if (isFolder) {
                String chevron = isExpanded ? "▾" : "▸";
                // (h - 8) / 2 centres an 8-pixel-high label, giving 10 for a 28-pixel tab.
                g.m_280614_(f_96547_, Component.m_237113_(chevron), textX - 8, m_252907_() + (m_93694_()-8)/2, textColor, false);
            }
            g.m_280614_(f_96547_, m_6035_(), textX, m_252907_() + (m_93694_()-8)/2, textColor, false);
        }
    }

    /**
     * Common base of content rows: it owns the row's widgets, lays them out every frame, tracks
     * the description's expand state, and draws the card, label, marquee and description.
     * Subclasses supply the text, height and preview, and create and place their widgets.
     */
    private abstract class BaseRow {
        protected int x, y, width, height;
        /**
         * visible is set from the content area by layoutRows and gates hover tests, drawing and
         * widget input.
         */
        protected boolean visible = true, stacked = false;
        /**
         * Leftmost x of the row's widgets after layout, or -1 for rows without widgets or rows
         * that stack them; it limits the label width in renderCard.
         */
        protected int ctlStartX = -1;
        protected final List<AbstractWidget> widgets = new ArrayList<>();
        /**
         * expanded is the target; expandAnim trails it and drives the row's extra height and the
         * description's alpha.
         */
        protected boolean expanded = false;
        protected float expandAnim = 0f;
        /**
         * Cached height of the wrapped description plus padding; -1 means measure again, which
         * layout forces when the width changes.
         */
        protected int expandedTextHeight = -1;

        // Marquee state
        private static final long MARQUEE_DELAY_MS = 700L;
        /**
         * Overflowing titles wait MARQUEE_DELAY_MS of hover, then scroll at MARQUEE_SPEED pixels
         * per second.
         */
        private static final float MARQUEE_SPEED = 28f;
        /**
         * Hover start in milliseconds, or -1 while the title is not scrolling.
         */
        private long marqueeHoverStart = -1L;
        private float marqueeOffset = 0f;

        /**
         * Left padding of the label; the description wrap width also leaves room for it.
         */
        protected static final int LABEL_PAD = 10;
        private static final int CTL_PAD = 6;
        /**
         * Minimum gap kept between the label and the first control.
         */
        private static final int MIN_GAP = 14;

        /**
         * Called once per row per pass: createWidgets fills widgets, then each widget is passed to
         * m_7787_ and added to contentWidgets for drawing inside the content clip.
         */
        final void attach(VinConfigScreen screen) {
            createWidgets();
            for (AbstractWidget w : widgets) { screen.m_7787_(w); screen.contentWidgets.add(w); }
        }
        final void updateAnim(float delta, float speed) {
            // Same 14-per-second rate as the header description.
            expandAnim = approach(expandAnim, expanded ? 1f : 0f, delta * 14f * speed);
        }
        final void layout(int x, int y, int width) {
            // A new width changes the wrapping, so the cached description height is dropped.
            if (this.width != width) expandedTextHeight = -1;
            this.x = x; this.y = y; this.width = width; this.stacked = false;
            // Height is computed before the widgets are placed; ctlY centres controls in the base
            // height only, so they stay put while the description opens.
            this.height = computeHeight();
            layoutWidgets(x, y, width);
            // Computed after layoutWidgets so it reads the widgets' new x positions.
            if (!widgets.isEmpty() && !isAlwaysStacked())
                ctlStartX = widgets.stream().mapToInt(AbstractWidget::m_252754_).min().orElse(-1);
            else ctlStartX = -1;
            // Update widget active state after layout
            updateWidgetVisibility();
        }
        // Disable hidden widgets so clicks can't reach them
        final void setVisible(boolean v) { this.visible = v; updateWidgetVisibility(); }
        /**
         * Called by layout and by setVisible; layoutRows calls layout before setVisible, so the
         * first call may use the previous visible flag and the second one settles it.
         */
        private void updateWidgetVisibility() {
            int clipTop = contentY(), clipBottom = contentY() + contentHeight();
            for (AbstractWidget w : widgets) {
                // Allow partially-clipped widgets so scissor can cut them
                boolean inRange = w.m_252907_() + w.m_93694_() > clipTop && w.m_252907_() < clipBottom;
                boolean fullyIn = w.m_252907_() >= clipTop && w.m_252907_() + w.m_93694_() <= clipBottom;
                // Widgets partly inside the content area may be drawn and cut by the clip, but
                // only fully inside ones are active, so a half-hidden control cannot be clicked.
                w.f_93624_ = this.visible && inRange;
                w.f_93623_ = this.visible && fullyIn;
            }
        }
        final boolean isVisible() { return visible; }
        /**
         * Checks visibility and the pointer position against the row bounds.
         */
        final boolean isHovered(int mx, int my) {
            return visible && mx >= x && mx <= x+width && my >= y && my <= y+height;
        }
        // Label is not hovered while the cursor is over a widget
        final boolean isLabelHovered(int mx, int my) {
            // Inside the row but outside every widget, with inclusive edges.
            if (!visible || mx < x || mx > x+width || my < y || my > y+height) return false;
            for (AbstractWidget w : widgets)
                if (mx >= w.m_252754_() && mx <= w.m_252754_()+w.m_5711_() && my >= w.m_252907_() && my <= w.m_252907_()+w.m_93694_())
                    return false;
            return true;
        }
        final void renderCard(GuiGraphics g, int mx, int my, VinConfigTheme t, float animAlpha) {
            // Hover adds a tinted fill and a three-step accent strip on the left edge, all scaled
            // by the entrance alpha.
            boolean hov = isHovered(mx, my);
            if (hov) {
                int hovFill = applyAlpha(mixColor(t.panel(), t.accent(), 0.07f), 0.82f * animAlpha);
                g.m_280509_(x + 1, y,         x + width - 1, y + height,     hovFill);
                g.m_280509_(x,     y + 1,     x + width,     y + height - 1, hovFill);
                g.m_280509_(x,     y + 2,     x + 3,         y + height - 2, applyAlpha(t.accent(), animAlpha));
                g.m_280509_(x + 3, y + 2,     x + 6,         y + height - 2, applyAlpha(t.accent(), 0.38f * animAlpha));
                g.m_280509_(x + 6, y + 2,     x + 10,        y + height - 2, applyAlpha(t.accent(), 0.12f * animAlpha));
            }
            Component desc = description();
            boolean hasDesc = desc != null && !desc.getString().isBlank();

            // ── Expand arrow (only when description exists) ──────────────────
            int labelColor = applyAlpha(hov ? t.textPrimary() : t.textSecondary(), animAlpha);
            // The label line is centred in 42 pixels for stacked rows and in the base height
            // otherwise, e.g. (28 - 8) / 2 = 10.
            int topH = isAlwaysStacked() ? 42 : computeBaseHeight();
            int labelY = y + (topH - 8) / 2;
            // Draw chevron at fixed x; title follows after
            int labelX = x + LABEL_PAD;
            // The chevron takes 14 pixels before the title, and the description below is indented
            // by the same amount.
            if (hasDesc) {
                String chevron = expandAnim > 0.5f ? "▾" : "▸";
                g.m_280056_(f_96547_, chevron, labelX, labelY,
                    applyAlpha(t.textSecondary(), animAlpha), false);
                labelX += 14; // advance past chevron
            }

            // ── Title with optional marquee clipping ─────────────────────────
            int labelMaxW = ctlStartX > 0 && !isAlwaysStacked()
                ? ctlStartX - labelX - MIN_GAP
                : width - (labelX - x) - LABEL_PAD;
            // The title may run up to MIN_GAP before the first control, or to the right padding
            // for rows without side controls; e.g. ctlStartX 600 and labelX 170 leave 416 pixels.
            int textW = f_96547_.m_92852_(title());
            boolean overflows = textW > labelMaxW;

            long now = Util.m_137550_();
            // The marquee runs only while the row is hovered and its title overflows; otherwise it
            // snaps back to the start.
            if (hov && overflows) {
                if (marqueeHoverStart < 0) marqueeHoverStart = now;
                long elapsed = now - marqueeHoverStart - MARQUEE_DELAY_MS;
                // After the delay the offset grows at 28 pixels per second up to the overflow plus
                // 4, then holds; e.g. a 450-pixel title in 416 pixels stops at 38 pixels, about
                // 1.36 s after the delay.
                marqueeOffset = elapsed > 0 ? Math.min(elapsed / 1000f * MARQUEE_SPEED, textW - labelMaxW + 4) : 0f;
            } else {
                marqueeHoverStart = -1L;
                marqueeOffset = 0f;
            }

            if (overflows) {
                // The title is clipped from 2 pixels before labelX to the end of the available
                // width, and a 10-pixel fade covers the cut edge.
                int scx1 = labelX - 2, scx2 = labelX + labelMaxW;
                g.m_280588_(scx1, y, scx2, y + height);
                g.m_280614_(f_96547_, title(), labelX - (int) marqueeOffset, labelY, labelColor, false);
                g.m_280618_();
                // right-edge fade
                int fadeW = 10;
                // The fade color matches the card behind it, hovered or not.
                int fadeC = hov ? applyAlpha(mixColor(t.panel(), t.accent(), 0.07f), 0.80f * animAlpha)
                                : applyAlpha(t.panel(), animAlpha);
                g.m_280024_(scx2 - fadeW, y, scx2, y + height, 0x00000000, fadeC);
            } else {
                g.m_280614_(f_96547_, title(), labelX, labelY, labelColor, false);
            }

            // ── Expandable description ────────────────────────────────────────
            if (hasDesc && expandAnim > 0.01f) {
                // Text alpha follows expandAnim, so the description fades in as the row grows.
                float textAlpha = animAlpha * expandAnim;
                int textColor = applyAlpha(t.textSecondary(), textAlpha);
                int textX = x + LABEL_PAD + 14; // indented past title
                // Starts 4 pixels under the base row and slides up into place, e.g. 3 pixels lower
                // at half progress.
                int textY = y + computeBaseHeight() + 4
                    - Math.round(6f * (1f - expandAnim));
                // Same wrap width as computeHeight, so the measured height fits the drawn lines.
                int maxW = width - 36;
                List<FormattedCharSequence> lines = f_96547_.m_92923_(desc, maxW);
                for (int i = 0; i < lines.size(); i++)
                    g.m_280649_(f_96547_, lines.get(i), textX, textY + i * f_96547_.f_92710_, textColor, false);
            }
            // Subclass drawing comes last, over the card and label.
            renderExtra(g, t, hov, animAlpha);
        }
        final int top()    { return y; }
        final int bottom() { return y + height; }
        final int height() { return height; }

        protected abstract Component title();
        protected abstract Component description();
        protected abstract VinConfigPreview preview(VinConfigState state);
        protected abstract int computeBaseHeight();
        /**
         * Base height plus the description's measured height, scaled by easeInOut(expandAnim);
         * e.g. two lines at a line height of 9 give 2 * 9 + 12 = 30, so a fully open 28-pixel row
         * is 58 pixels tall.
         */
        final int computeHeight() {
            int base = computeBaseHeight();
            Component desc = description();
            if (desc == null || desc.getString().isBlank()) return base;
            if (expandedTextHeight < 0)
                expandedTextHeight = f_96547_.m_92923_(desc, width - 36).size()
                    * f_96547_.f_92710_ + 12;
            return base + Math.round(expandedTextHeight * easeInOut(expandAnim));
        }
        protected abstract boolean isAlwaysStacked();
        protected abstract void createWidgets();
        protected abstract void layoutWidgets(int x, int y, int w);
        /**
         * Hooks with empty defaults; TextRow overrides tick and ColorRow overrides renderExtra.
         */
        void tick() {}
        void renderExtra(GuiGraphics g, VinConfigTheme t, boolean hov, float alpha) {}
        protected int controlWidth() { return 0; }
        /**
         * Right-aligns a control CTL_PAD from the row edge, e.g. x 146, width 640 and a 152-pixel
         * slider give 628.
         */
        protected int ctlX(int ctlW) { return x + width - ctlW - CTL_PAD; }
        /**
         * Centres the control in the base height, not the animated full height.
         */
        protected int ctlY() { return y + (computeBaseHeight() - CTL_H) / 2; }
    }

    /**
     * Row bound to one definition entry: the title, description and preview come from the entry,
     * with the standard row height and a side control.
     */
    private abstract class OptionRow<T> extends BaseRow {
        protected final VinConfigEntry<T> entry;
        OptionRow(VinConfigEntry<T> entry) { this.entry = entry; }
        @Override protected Component title() { return entry.title(); }
        @Override protected Component description() { return entry.description(); }
        @Override protected VinConfigPreview preview(VinConfigState state) { return entry.preview(state); }
        @Override protected int computeBaseHeight() { return ROW_H; }
        @Override protected boolean isAlwaysStacked() { return false; }
    }

    // ── BooleanRow ────────────────────────────────────────────────────────────

    private final class BooleanRow extends OptionRow<Boolean> {
        /**
         * Toggle whose getter and setter read and write workingState directly, so it always draws
         * the current working value.
         */
        private ThemedToggle button;
        BooleanRow(VinConfigBooleanEntry e) { super(e); }
        @Override protected int controlWidth() { return TOG_W; }
        @Override protected void createWidgets() {
            VinConfigBooleanEntry e = (VinConfigBooleanEntry) entry;
            button = new ThemedToggle(0, 0, TOG_W, CTL_H,
                () -> workingState.get(e), v -> workingState.set(e, v));
            widgets.add(button);
        }
        @Override protected void layoutWidgets(int x, int y, int w) {
            button.m_252865_(ctlX(TOG_W)); button.m_253211_(ctlY()); button.m_93674_(TOG_W);
        }
    }

    // ── IntSliderRow ──────────────────────────────────────────────────────────

    private final class IntSliderRow extends OptionRow<Integer> {
        /**
         * Slider row for integer entries. The slider starts at the value's fraction of min..max;
         * m_5697_ writes the mapped, step-snapped value to workingState, and m_5695_ rebuilds the
         * label from the stored value plus suffix, so the label shows the snapped number.
         */
        private ThemedSlider slider;
        IntSliderRow(VinConfigIntSliderEntry e) { super(e); }
        @Override protected int controlWidth() { return SLD_W; }
        @Override protected void createWidgets() {
            VinConfigIntSliderEntry e = (VinConfigIntSliderEntry) entry;
            slider = new ThemedSlider(0, 0, SLD_W, CTL_H, Component.m_237119_(),
                normalize(workingState.get(e), e.min(), e.max()), 0) {
                @Override protected void m_5695_() {
                    m_93666_(Component.m_237113_(workingState.get(e) + e.suffix()));
                }
                @Override protected void m_5697_() {
                    workingState.set(e, denormalizeInt(f_93577_, e.min(), e.max(), e.step()));
                }
            };
            // The label is set here because the slider was built with an empty message.
            slider.m_93666_(Component.m_237113_(workingState.get(e) + e.suffix()));
            widgets.add(slider);
        }
        @Override protected void layoutWidgets(int x, int y, int w) {
            slider.m_252865_(ctlX(SLD_W)); slider.m_253211_(ctlY()); slider.m_93674_(SLD_W);
        }
    }

    // ── DoubleSliderRow ───────────────────────────────────────────────────────

    private final class DoubleSliderRow extends OptionRow<Double> {
        /**
         * Double version of IntSliderRow; the label text comes from the entry's own format.
         */
        private ThemedSlider slider;
        DoubleSliderRow(VinConfigDoubleSliderEntry e) { super(e); }
        @Override protected int controlWidth() { return SLD_W; }
        @Override protected void createWidgets() {
            VinConfigDoubleSliderEntry e = (VinConfigDoubleSliderEntry) entry;
            slider = new ThemedSlider(0, 0, SLD_W, CTL_H, Component.m_237119_(),
                normalize(workingState.get(e), e.min(), e.max()), 0) {
                @Override protected void m_5695_() {
                    m_93666_(Component.m_237113_(e.format(workingState.get(e))));
                }
                @Override protected void m_5697_() {
                    workingState.set(e, denormalizeDouble(f_93577_, e.min(), e.max(), e.step()));
                }
            };
            slider.m_93666_(Component.m_237113_(e.format(workingState.get(e))));
            widgets.add(slider);
        }
        @Override protected void layoutWidgets(int x, int y, int w) {
            slider.m_252865_(ctlX(SLD_W)); slider.m_253211_(ctlY()); slider.m_93674_(SLD_W);
        }
    }

    // ── TextRow ───────────────────────────────────────────────────────────────

    private final class TextRow extends OptionRow<String> {
        /**
         * Text row whose edit box writes every change to workingState through the callback passed
         * to m_94151_.
         */
        private EditBox box;
        TextRow(VinConfigTextEntry e) { super(e); }
        @Override protected int controlWidth() { return TXT_W; }
        @Override protected void createWidgets() {
            VinConfigTextEntry e = (VinConfigTextEntry) entry;
            box = new ThemedEditBox(f_96547_, 0, 0, TXT_W, CTL_H, Component.m_237119_());
            box.m_94199_(e.maxLength());
            box.m_94144_(workingState.get(e));
            box.m_94151_(v -> workingState.set(e, v));
            widgets.add(box);
        }
        @Override protected void layoutWidgets(int x, int y, int w) {
            box.m_252865_(ctlX(TXT_W)); box.m_253211_(ctlY()); box.m_93674_(TXT_W);
        }
        @Override void tick() { box.m_94120_(); }
    }

    // ── EnumRow ───────────────────────────────────────────────────────────────

    private final class EnumRow<E extends Enum<E>> extends OptionRow<E> {
        /**
         * Enum row with a ThemedCycle over the entry's values, labelled through e::label.
         */
        private ThemedCycle<E> cycle;
        EnumRow(VinConfigEnumEntry<E> e) { super(e); }
        @Override protected int controlWidth() { return ENM_W; }
        @Override @SuppressWarnings("unchecked") protected void createWidgets() {
            VinConfigEnumEntry<E> e = (VinConfigEnumEntry<E>) entry;
            cycle = new ThemedCycle<>(0, 0, ENM_W, CTL_H, e.values(), e::label,
                () -> workingState.get(e), v -> workingState.set(e, v));
            widgets.add(cycle);
        }
        @Override protected void layoutWidgets(int x, int y, int w) {
            cycle.m_252865_(ctlX(ENM_W)); cycle.m_253211_(ctlY()); cycle.m_93674_(ENM_W);
        }
    }

    // ── ActionRow ─────────────────────────────────────────────────────────────

    private final class ActionRow extends OptionRow<Boolean> {
        /**
         * Button row that stores no value; pressing it calls notifyChanged with the working state.
         */
        private ThemedButton btn;
        ActionRow(VinConfigActionEntry e) { super(e); }
        @Override protected int controlWidth() { return ACT_W; }
        @Override protected void createWidgets() {
            VinConfigActionEntry e = (VinConfigActionEntry) entry;
            btn = new ThemedButton(0, 0, ACT_W, CTL_H, e.buttonTitle(), Style.PRIMARY,
                b -> e.notifyChanged(workingState));
            widgets.add(btn);
        }
        @Override protected void layoutWidgets(int x, int y, int w) {
            btn.m_252865_(ctlX(ACT_W)); btn.m_253211_(ctlY()); btn.m_93674_(ACT_W);
        }
    }

    // ── ColorRow ──────────────────────────────────────────────────────────────

    private final class ColorRow extends OptionRow<Integer> {
        /**
         * Color row: three channel sliders below the label, each editing one byte of the packed
         * color, plus a swatch and hex code at the top right.
         */
        private static final int SH = 14;
        private ThemedSlider red, green, blue;
        ColorRow(VinConfigColorEntry e) { super(e); }

        /**
         * No side control and always stacked, so ctlStartX stays -1 and the label may use the
         * whole row width.
         */
        @Override protected int controlWidth() { return 0; }
        @Override protected boolean isAlwaysStacked() { return true; }
        @Override protected int computeBaseHeight() { return COLOR_ROW_H; }

        @Override protected void createWidgets() {
            red   = makeChannel(16, 0xFFFF4444);
            green = makeChannel(8,  0xFF44DD44);
            blue  = makeChannel(0,  0xFF4488FF);
            widgets.add(red); widgets.add(green); widgets.add(blue);
        }

        @Override protected void layoutWidgets(int x, int y, int w) {
            // Three equal sliders with 4-pixel gaps; e.g. w 640 gives totalW 620 and sliderW 204,
            // placed at sx, sx + 208 and sx + 416, 40 pixels below the row top.
            int totalW = w - LABEL_PAD * 2, sliderW = (totalW - 8) / 3;
            int sy = y + COLOR_ROW_H - SH - 8, sx = x + 8;
            red.m_252865_(sx); red.m_253211_(sy); red.m_93674_(sliderW);
            green.m_252865_(sx + sliderW + 4); green.m_253211_(sy); green.m_93674_(sliderW);
            blue.m_252865_(sx + (sliderW + 4) * 2); blue.m_253211_(sy); blue.m_93674_(sliderW);
        }

        @Override void renderExtra(GuiGraphics g, VinConfigTheme t, boolean hov, float alpha) {
            // The swatch is forced opaque and the hex code ignores the alpha byte, e.g. 0x00FF8800
            // shows as #FF8800 and is drawn opaque.
            int color = workingState.get((VinConfigColorEntry) entry);
            int sw = 14, sh = 14;
            int sx = x + width - sw - 8, sy = y + 6;
            g.m_280509_(sx + 2, sy + 2, sx + sw + 2, sy + sh + 2, applyAlpha(0xFF000000, 0.40f * alpha));
            g.m_280509_(sx + 1, sy,     sx + sw - 1, sy + sh,     applyAlpha(0xFF000000 | (color & 0x00FFFFFF), alpha));
            g.m_280509_(sx,     sy + 1, sx + sw,     sy + sh - 1, applyAlpha(0xFF000000 | (color & 0x00FFFFFF), alpha));
            g.m_280637_(sx, sy, sw, sh, applyAlpha(t.outline(), 0.55f * alpha));
            g.m_280614_(f_96547_, Component.m_237113_(String.format("#%06X", color & 0x00FFFFFF)),
                x + width - sw - 74, y + 8, applyAlpha(t.textSecondary(), alpha * 0.90f), false);
        }

        /**
         * Builds the slider for the byte at shift: 16 for R, 8 for G, 0 for B. It starts at byte /
         * 255, e.g. 0x336699 with shift 8 starts at 102 / 255 = 0.4.
         */
        private ThemedSlider makeChannel(int shift, int channelAccent) {
            VinConfigColorEntry ce = (VinConfigColorEntry) entry;
            String nm = shift == 16 ? "R" : shift == 8 ? "G" : "B";
            int ini = (workingState.get(ce) >> shift) & 0xFF;
            return new ThemedSlider(0, 0, 60, SH, Component.m_237113_(nm + ":" + ini), ini / 255.0, channelAccent) {
                @Override protected void m_5695_() {
                    // Converts the slider fraction back to 0..255 with rounding, e.g. 0.5 gives
                    // 128.
                    int ch = (int) Math.round(f_93577_ * 255);
                    m_93666_(Component.m_237113_(nm + ":" + ch));
                }
                @Override protected void m_5697_() {
                    int ch = (int) Math.round(f_93577_ * 255);
                    int color = workingState.get(ce);
                    // Clears only this channel's byte and inserts the new one, leaving the other
                    // bytes, alpha included, as they were; e.g. 200 at shift 16 turns 0x00336699
                    // into 0x00C86699.
                    workingState.set(ce, (color & ~(0xFF << shift)) | ((ch & 0xFF) << shift));
                }
            };
        }
    }

    // ── ThemedButton ──────────────────────────────────────────────────────────

    private final class ThemedButton extends AbstractWidget {
        /**
         * Flat button drawn per Style from frameTheme; a click passes the button itself to cb.
         */
        private final Style style;
        private final Consumer<ThemedButton> cb;
        ThemedButton(int x, int y, int w, int h, Component msg, Style style, Consumer<ThemedButton> cb) {
            super(x, y, w, h, msg); this.style = style; this.cb = cb;
        }
        @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            VinConfigTheme t = frameTheme; boolean hov = m_198029_();
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
            int bg, border;
            switch (style) {
                // PRIMARY lightens the accent by 20% on hover, SECONDARY swaps between the base
                // and hover shades, and the default GHOST case stays transparent until hovered.
                case PRIMARY -> { bg = hov ? mixColor(t.accent(), 0xFFFFFFFF, 0.20f) : t.accent(); border = applyAlpha(0xFFFFFFFF, 0.20f); }
                case SECONDARY -> { bg = hov ? wHover(t) : wBase(t); border = applyAlpha(t.outline(), 0.50f); }
                default -> { bg = hov ? applyAlpha(t.panelStrong(), 0.75f) : 0x00000000; border = hov ? applyAlpha(t.outline(), 0.45f) : applyAlpha(t.outline(), 0.20f); }
            }
            // Skips the fill when its alpha is zero, as for an idle GHOST button.
            if (bg >>> 24 > 0) g.m_280509_(x, y, x + w, y + h, bg);
            g.m_280637_(x, y, w, h, border);
            if (style == Style.PRIMARY && hov) {
                g.m_280509_(x + 1, y, x + w - 1, y + 1, applyAlpha(0xFFFFFFFF, 0.22f));
                g.m_280637_(x - 1, y - 1, w + 2, h + 2, applyAlpha(t.accent(), 0.18f));
            }
            if (style == Style.PRIMARY)
                drawCornerBrackets(g, x, y, w, h, applyAlpha(0xFFFFFFFF, 0.35f), 3);
            int textColor = style == Style.PRIMARY ? 0xFFF8FAFC : t.textPrimary();
            // The label is centred horizontally and placed at (h - 8) / 2 vertically, 5 pixels for
            // an 18-pixel button.
            g.m_280653_(f_96547_, m_6035_(), x + w / 2, y + (h - 8) / 2, textColor);
        }
        @Override public void m_5716_(double mx, double my) { cb.accept(this); }
        @Override public void m_168797_(NarrationElementOutput n) { m_168802_(n); }
    }

    // ── ThemedToggle ──────────────────────────────────────────────────────────
    // Animated knob slide + fill color transition

    private final class ThemedToggle extends AbstractWidget {
        /**
         * Switch control: knobAnim eases between 0 (off) and 1 (on) on its own frame timer, since
         * m_88315_'s animation loop does not update these widgets.
         */
        private final BooleanSupplier getter;
        private final Consumer<Boolean> setter;
        private float knobAnim;
        private long lastRenderMs = -1L;

        ThemedToggle(int x, int y, int w, int h, BooleanSupplier onGet, Consumer<Boolean> onSet) {
            super(x, y, w, h, Component.m_237119_());
            this.getter = onGet; this.setter = onSet;
            // Starts at the current value so that a new toggle does not animate on its first
            // frame.
            this.knobAnim = onGet.getAsBoolean() ? 1f : 0f;
        }

        @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            VinConfigTheme t = frameTheme;
            boolean on = getter.getAsBoolean(), hov = m_198029_();
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();

            long now = Util.m_137550_();
            // The first frame only records the time, so the knob starts where the constructor
            // placed it. At speed 1 a full slide takes about 1/6.6 of a delta unit, roughly 0.15.
            // Without animations the knob jumps to its end, as every other animation does.
            if (!animationsEnabled()) knobAnim = on ? 1f : 0f;
            else if (lastRenderMs >= 0) {
                float delta = Math.min(0.05f, (now - lastRenderMs) / 1000f);
                float speed = 6.6f * getAnimationSpeed();
                // Progress is linear here and eased with easeOut below.
                knobAnim = on ? Math.min(1f, knobAnim + delta * speed)
                              : Math.max(0f, knobAnim - delta * speed);
            }
            lastRenderMs = now;

            float k = easeOut(knobAnim), ik = 1f - k;
            int bgOff = wBase(t), bgOn = wActive(t);
            int bg = mixColor(bgOff, bgOn, k);
            if (hov) bg = mixColor(bg, 0xFFFFFFFF, 0.10f);
            g.m_280509_(x, y, x + w, y + h, bg);

            int border = mixColor(applyAlpha(t.outline(), 0.40f), applyAlpha(t.accent(), 0.85f), k);
            g.m_280637_(x, y, w, h, border);

            // Square knob h - 6 pixels wide, moving from 3 pixels inside the left edge to 3 inside
            // the right; e.g. h 18 and w 60 give a 12-pixel knob travelling from x + 3 to x + 45,
            // at x + 24 halfway.
            int kh = h - 6, kxOff = x + 3, kxOn = x + w - kh - 3;
            int kx = kxOff + Math.round(k * (kxOn - kxOff));

            // The accent glow around the knob appears once the eased progress passes 0.05.
            if (k > 0.05f) {
                g.m_280509_(kx - 1, y + 2, kx + kh + 1, y + h - 2, applyAlpha(t.accent(), 0.26f * k));
            }

            int knobColor = mixColor(0xFFB0BEC5, 0xFFF0F9FF, k);
            g.m_280509_(kx, y + 3, kx + kh, y + h - 3, knobColor);
            g.m_280509_(kx + 1, y + 3, kx + kh - 1, y + 5, applyAlpha(0xFFFFFFFF, 0.20f + 0.20f * k));

            // Labels cross-fade: ON is invisible until progress 0.35 and full at 0.65, and OFF
            // mirrors it, so at 0.5 both show at half strength. OFF sits on the right and ON on
            // the left, opposite the knob.
            float onAlpha  = Mth.m_14036_((k  - 0.35f) / 0.30f, 0f, 1f);
            float offAlpha = Mth.m_14036_((ik - 0.35f) / 0.30f, 0f, 1f);
            if (offAlpha > 0.02f) {
                Component lblOff = Component.m_237113_("OFF");
                g.m_280614_(f_96547_, lblOff,
                    x + w - f_96547_.m_92852_(lblOff) - 6, y + (h - 8) / 2,
                    applyAlpha(t.textSecondary(), offAlpha), false);
            }
            if (onAlpha > 0.02f) {
                g.m_280614_(f_96547_, Component.m_237113_("ON"),
                    x + 6, y + (h - 8) / 2,
                    applyAlpha(t.accent(), onAlpha * 0.90f), false);
            }
        }

        /**
         * A click flips the value read from the getter; the knob then eases toward it on later
         * frames.
         */
        @Override public void m_5716_(double mx, double my) { setter.accept(!getter.getAsBoolean()); }
        @Override public void m_168797_(NarrationElementOutput n) { m_168802_(n); }
    }

    // ── ThemedCycle ───────────────────────────────────────────────────────────

    private final class ThemedCycle<E> extends AbstractWidget {
        /**
         * Button that steps through a fixed list of values, showing the current one between two
         * arrow glyphs.
         */
        private final List<E> values;
        private final Function<E, Component> labels;
        private final Supplier<E> getter;
        private final Consumer<E> setter;
        ThemedCycle(int x, int y, int w, int h, List<E> values, Function<E, Component> labels, Supplier<E> getter, Consumer<E> setter) {
            super(x, y, w, h, Component.m_237119_());
            this.values = values; this.labels = labels; this.getter = getter; this.setter = setter;
        }
        @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            VinConfigTheme t = frameTheme; boolean hov = m_198029_();
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
            int bg = hov ? wHover(t) : wBase(t);
            g.m_280509_(x, y, x + w, y + h, bg);
            g.m_280637_(x, y, w, h, applyAlpha(t.outline(), 0.45f));
            int mid = y + (h - 8) / 2;
            g.m_280614_(f_96547_, Component.m_237113_("◂"), x + 5, mid, applyAlpha(t.accent(), 0.80f), false);
            g.m_280614_(f_96547_, Component.m_237113_("▸"), x + w - 11, mid, applyAlpha(t.accent(), 0.80f), false);
            int innerX = x + 14, innerW = w - 28;
            // The label is clipped between the arrows, 14 pixels in from each side.
            g.m_280588_(innerX, y, innerX + innerW, y + h);
            g.m_280653_(f_96547_, labels.apply(getter.get()), x + w / 2, mid, t.textPrimary());
            g.m_280618_();
        }
        @Override public void m_5716_(double mx, double my) {
            // Each click moves one step forward and wraps at the end; e.g. with three values,
            // index 2 goes to 0. A current value missing from the list restarts at the first
            // value.
            E cur = getter.get(); int i = values.indexOf(cur);
            setter.accept(values.get(i < 0 ? 0 : (i + 1) % values.size()));
        }
        @Override public void m_168797_(NarrationElementOutput n) { m_168802_(n); }
    }

    // ── ThemedSlider ──────────────────────────────────────────────────────────
    // channelAccent colors the RGB channels (0 = use theme accent)

    private abstract class ThemedSlider extends AbstractSliderButton {
        /**
         * Slider drawn with a track, an accent fill and a thumb; a channelAccent of 0 falls back
         * to the theme accent.
         */
        private final int channelAccent;
        ThemedSlider(int x, int y, int w, int h, Component msg, double value, int channelAccent) {
            super(x, y, w, h, msg, value); this.channelAccent = channelAccent;
        }

        @Override
        public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            VinConfigTheme t = frameTheme; boolean hov = m_198029_();
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
            int accent = channelAccent != 0 ? channelAccent : t.accent();
            int bg = hov ? wHover(t) : wBase(t);
            g.m_280509_(x, y, x + w, y + h, bg);
            g.m_280637_(x, y, w, h, applyAlpha(t.outline(), 0.30f));
            int tx = x + 5, ty = y + h - 5, tw = w - 10;
            g.m_280509_(tx, ty, tx + tw, ty + 2, applyAlpha(t.outline(), 0.20f));
            // Fill length is the track width times the slider fraction; e.g. a 152-pixel slider
            // has a 142-pixel track, and 0.25 fills 35 pixels.
            int filled = (int)(tw * this.f_93577_);
            if (filled > 0) {
                g.m_280024_(tx, ty - 1, tx + filled, ty + 3, applyAlpha(accent, 0.28f), applyAlpha(accent, 0.35f));
                g.m_280509_(tx, ty, tx + filled, ty + 2, applyAlpha(accent, 0.85f));
            }
            // The 6-pixel thumb is centred on the end of the fill.
            int thumbX = tx + filled - 3;
            g.m_280509_(thumbX - 1, y + 2, thumbX + 7, y + h - 2, applyAlpha(accent, hov ? 0.25f : 0.14f));
            g.m_280509_(thumbX, y + 3, thumbX + 6, y + h - 3, mixColor(t.panelStrong(), accent, 0.60f));
            g.m_280509_(thumbX + 1, y + 3, thumbX + 5, y + 5, applyAlpha(0xFFFFFFFF, 0.25f));
            g.m_280637_(thumbX, y + 3, 6, h - 6, applyAlpha(accent, 0.90f));
            // The value label is drawn near the top, above the track.
            g.m_280653_(f_96547_, m_6035_(), x + w / 2, y + 3, t.textPrimary());
        }
    }

    // ── ThemedEditBox ─────────────────────────────────────────────────────────
    // Accent glow on focus

    private final class ThemedEditBox extends EditBox {
        /**
         * Edit box that draws its own themed background and frame, with an accent bar while
         * focused, before the default drawing puts the text on top.
         */
        ThemedEditBox(Font font, int x, int y, int w, int h, Component msg) {
            super(font, x, y, w, h, msg); this.m_94182_(false);
        }
        @Override public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            VinConfigTheme t = frameTheme;
            boolean hov = m_198029_(), focused = m_93696_();
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
            int bg = hov ? wHover(t) : wBase(t);
            g.m_280509_(x, y, x + w, y + h, bg);
            g.m_280637_(x, y, w, h, applyAlpha(t.outline(), focused ? 0.75f : 0.35f));
            if (focused) {
                // Bottom accent bar + subtle glow above
                g.m_280509_(x + 2, y + h - 2, x + w - 2, y + h - 1, applyAlpha(t.accent(), 0.90f));
                g.m_280509_(x + 2, y + h - 4, x + w - 2, y + h - 2, applyAlpha(t.accent(), 0.20f));
                g.m_280637_(x - 1, y - 1, w + 2, h + 2, applyAlpha(t.accent(), 0.14f));
            }
            // Text colors are reapplied every frame so that theme changes reach the box.
            this.m_94202_(t.textPrimary());
            this.m_94205_(t.textSecondary());
            // Default drawing comes last so that the text lands over the custom background.
            super.m_87963_(g, mx, my, pt);
        }
    }
}
