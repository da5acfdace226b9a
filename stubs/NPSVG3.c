/* Stand-in for NPSVG3, the SVG viewer's native half that Netscape Navigator loads as the plug-in
 * (the renderer). It draws nothing: over libxml2 it holds each drawing's DOM for real, answers the
 * natives of SVGViewer and the com.adobe.SVGView wrappers, and calls back into the Java peer. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <libxml/parser.h>
#include <libxml/tree.h>
#include <libxml/uri.h>
#include <libxml/valid.h>

/* Handles are 1-based indices into one table; 0 is "none". */
enum { NODE = 1, NOTE, LIST, MAP, STYLE, IMPL, EVENT, PEER };
typedef struct {
    int kind, sub;   /* list: 0 children, 1 by name, 2 by namespace; map: 0 attributes, 1 entities, 2 notations */
    void *p;         /* node, notation, list or map owner, styled element; a peer's document is its doc handle */
    char *s1, *s2;   /* list names; peer src and font family; event type */
    jobject ctx;     /* the Java wrapper; a peer's SVGViewer */
    int target, cur, phase, bubbles, cancelable, stopped, prevented, doc, ok, aa;
    float size;
    jlong time;
} H;
static H *tab;
static int ntab, cap, impl;
static jobject peer;

#define F(type, cls, name) JNIEXPORT type JNICALL Java_com_adobe_SVGView_##cls##_##name(JNIEnv *e, jobject o
#define S(s) ((const char *)(s))

static int add(int kind, void *p) {
    if (ntab == cap)
        tab = realloc(tab, (cap = cap ? 2 * cap : 256) * sizeof(H));
    memset(&tab[ntab], 0, sizeof(H));
    tab[ntab].kind = kind;
    tab[ntab].p = p;
    return ++ntab;
}

static int is(int h, int kind) { return h > 0 && h <= ntab && tab[h - 1].kind == kind; }
static xmlNodePtr N(int h) { return is(h, NODE) ? tab[h - 1].p : NULL; }

/* The same libxml2 node always gives the same handle, kept in its _private. */
static int hn(void *v) {
    xmlNodePtr n = v;
    if (!n)
        return 0;
    if (!n->_private)
        n->_private = (void *)(intptr_t)add(NODE, n);
    return (int)(intptr_t)n->_private;
}

/* The handle of a list, map, style or notation over p, made on first use. */
static int find(int kind, void *p, int sub, const char *a, const char *b) {
    int h;
    for (h = 1; h <= ntab; h++)
        if (tab[h - 1].kind == kind && tab[h - 1].p == p && tab[h - 1].sub == sub
            && !xmlStrcmp(BAD_CAST tab[h - 1].s1, BAD_CAST a) && !xmlStrcmp(BAD_CAST tab[h - 1].s2, BAD_CAST b))
            return h;
    h = add(kind, p);
    tab[h - 1].sub = sub;
    tab[h - 1].s1 = a ? strdup(a) : NULL;
    tab[h - 1].s2 = b ? strdup(b) : NULL;
    return h;
}

static char *str(JNIEnv *e, jstring s) {
    const char *c;
    char *r;
    if (!s)
        return NULL;
    c = (*e)->GetStringUTFChars(e, s, NULL);
    r = strdup(c);
    (*e)->ReleaseStringUTFChars(e, s, c);
    return r;
}

static jstring js(JNIEnv *e, const void *s) { return s ? (*e)->NewStringUTF(e, s) : NULL; }
static jstring jsfree(JNIEnv *e, xmlChar *s) { jstring r = js(e, s); xmlFree(s); return r; }

static jmethodID mid(JNIEnv *e, const char *name, const char *sig) {
    return (*e)->GetMethodID(e, (*e)->GetObjectClass(e, peer), name, sig);
}

/* A DOM error goes to peer.throwDOMException, which leaves a JDOMException pending for the caller. */
static void err(JNIEnv *e, int code, const char *reason) {
    if (peer)
        (*e)->CallVoidMethod(e, peer, mid(e, "throwDOMException", "(SLjava/lang/String;)V"), (jshort)code, js(e, reason));
}

/* Qualified names: libxml2 keeps the prefix on the namespace. */
static char *qn(xmlNodePtr n) {
    char *q;
    if (!n->ns || !n->ns->prefix)
        return strdup(S(n->name));
    q = malloc(xmlStrlen(n->ns->prefix) + xmlStrlen(n->name) + 2);
    return strcat(strcat(strcpy(q, S(n->ns->prefix)), ":"), S(n->name));
}

static jstring qname(JNIEnv *e, xmlNodePtr n) {
    char *q = qn(n);
    jstring r = js(e, q);
    free(q);
    return r;
}

static int qeq(xmlNodePtr n, const char *q) {
    size_t l;
    if (!q)
        return 0;
    if (n->ns && n->ns->prefix) {
        l = strlen(S(n->ns->prefix));
        if (strncmp(q, S(n->ns->prefix), l) || q[l] != ':')
            return 0;
        q += l + 1;
    }
    return !strcmp(q, S(n->name));
}

static int nseq(xmlNodePtr n, const char *uri, const char *local) {
    int u = (uri && !strcmp(uri, "*")) || (n->ns ? uri && !strcmp(uri, S(n->ns->href)) : !uri || !*uri);
    return u && local && (!strcmp(local, "*") || !strcmp(local, S(n->name)));
}

/* The next node after n in document order below root, not going into attributes, DTDs or entities. */
static xmlNodePtr next(xmlNodePtr n, xmlNodePtr root) {
    if (n->children && (n->type == XML_ELEMENT_NODE || n->type == XML_DOCUMENT_NODE || n->type == XML_DOCUMENT_FRAG_NODE))
        return n->children;
    for (; n && n != root; n = n->parent)
        if (n->next)
            return n->next;
    return NULL;
}

/* The i-th node of a live list, or its length when i < 0. */
static int listItem(int h, int i, xmlNodePtr *out) {
    xmlNodePtr root = tab[h - 1].p, n;
    int sub = tab[h - 1].sub, k = 0;
    for (n = sub ? next(root, root) : root->children; n; n = sub ? next(n, root) : n->next)
        if (!sub || (n->type == XML_ELEMENT_NODE && (sub == 1 ? !strcmp(tab[h - 1].s1, "*") || qeq(n, tab[h - 1].s1)
                                                         : nseq(n, tab[h - 1].s1, tab[h - 1].s2))))
            if (k++ == i) {
                *out = n;
                return k;
            }
    *out = NULL;
    return k;
}

static xmlAttrPtr attr(xmlNodePtr n, const char *uri, const char *name, int ns) {
    xmlAttrPtr a;
    for (a = n && n->type == XML_ELEMENT_NODE ? n->properties : NULL; a; a = a->next)
        if (ns ? nseq((xmlNodePtr)a, uri ? uri : "", name) : qeq((xmlNodePtr)a, name))
            return a;
    return NULL;
}

static xmlNodePtr child(xmlNodePtr n, const char *name) {
    for (n = n ? n->children : NULL; n; n = n->next)
        if (n->type == XML_ELEMENT_NODE && !strcmp(S(n->name), name))
            return n;
    return NULL;
}

/* The peer. */

static void run(JNIEnv *e, int dh);

/* The viewer's entry, made the first time it is met; the one that loads or takes input becomes the peer. */
static int peerOf(JNIEnv *e, jobject o, int remember) {
    jobject was = peer;
    int h, ok;
    for (h = 1; h <= ntab; h++)
        if (tab[h - 1].kind == PEER && (*e)->IsSameObject(e, tab[h - 1].ctx, o))
            break;
    if (h > ntab) {
        peer = (*e)->NewGlobalRef(e, o);
        ok = (*e)->CallIntMethod(e, o, mid(e, "getSVGViewerInterfaceVersion", "()I")) == 27;
        h = add(PEER, NULL);
        tab[h - 1].ctx = peer;
        tab[h - 1].ok = ok;
        tab[h - 1].s2 = strdup("serif");
        tab[h - 1].size = 12;
        tab[h - 1].aa = 1;
        tab[h - 1].doc = add(NODE, NULL);
    }
    peer = remember ? tab[h - 1].ctx : was;
    return h;
}

static void load(JNIEnv *e, int ph) {
    xmlDocPtr d = tab[ph - 1].ok && tab[ph - 1].s1 ? xmlReadFile(tab[ph - 1].s1, NULL, XML_PARSE_NOENT | XML_PARSE_NONET) : NULL;
    int dh = tab[ph - 1].doc;
    tab[dh - 1].p = d;
    if (d) {
        d->_private = (void *)(intptr_t)dh;
        run(e, dh);
    }
}

#define V(type, name) JNIEXPORT type JNICALL Java_SVGViewer_##name(JNIEnv *e, jobject o

V(void, setSrc), jstring src) {
    int ph = peerOf(e, o, 1);
    tab[ph - 1].s1 = str(e, src);
    load(e, ph);
}
V(jstring, getSrc)) { int ph = peerOf(e, o, 0); return js(e, tab[ph - 1].s1); }
V(void, setDefaultFontFamily), jstring s) { int ph = peerOf(e, o, 0); tab[ph - 1].s2 = str(e, s); }
V(jstring, getDefaultFontFamily)) { int ph = peerOf(e, o, 0); return js(e, tab[ph - 1].s2); }
V(void, setDefaultFontSize), jfloat s) { int ph = peerOf(e, o, 0); tab[ph - 1].size = s; }
V(jfloat, getDefaultFontSize)) { int ph = peerOf(e, o, 0); return tab[ph - 1].size; }
V(void, setDefaultAntialias), jboolean b) { int ph = peerOf(e, o, 0); tab[ph - 1].aa = b; }
V(jboolean, getDefaultAntialias)) { int ph = peerOf(e, o, 0); return tab[ph - 1].aa; }
V(void, reload)) { load(e, peerOf(e, o, 1)); }
V(jint, getSVGDocumentNative)) { int ph = peerOf(e, o, 0), dh = tab[ph - 1].doc; return tab[dh - 1].p ? dh : 0; }
V(jstring, getSVGViewerVersion)) { return js(e, "NPSVG3 stand-in over libxml2 " LIBXML_DOTTED_VERSION); }

/* Contexts: each handle keeps its Java wrapper. */

static jobject getContext(int h) { return h > 0 && h <= ntab ? tab[h - 1].ctx : NULL; }
static void setContext(JNIEnv *e, jobject o, int h) {
    if (h > 0 && h <= ntab)
        tab[h - 1].ctx = (*e)->NewGlobalRef(e, o);
}
#define CONTEXT(cls) \
    F(jobject, cls, getContextNative), jint h) { return getContext(h); } \
    F(void, cls, setContextNative), jint h) { setContext(e, o, h); }
CONTEXT(JNode)
CONTEXT(JNodeList)
CONTEXT(JNamedNodeMap)
CONTEXT(JDOMImplementation)
CONTEXT(JSVGCSSStyleDeclaration)

F(jobject, JNode, createNode), jint h, jobject caller) {
    if (!peer)
        return NULL;
    return (*e)->CallObjectMethod(e, peer, mid(e, "createNode", "(ILjava/lang/Object;)Lorg/w3c/dom/Node;"), h, caller);
}

/* Nodes */

F(jshort, JNode, getNodeTypeNative), jint h) {
    xmlNodePtr n = N(h);
    if (is(h, NOTE))
        return 12;
    if (!n)
        return 0;
    return n->type == XML_DTD_NODE ? 10 : n->type == XML_ENTITY_DECL ? 6 : n->type == XML_HTML_DOCUMENT_NODE ? 9 : n->type;
}
F(jstring, JNode, getNodeNameNative), jint h) {
    xmlNodePtr n = N(h);
    if (is(h, NOTE))
        return js(e, ((xmlNotationPtr)tab[h - 1].p)->name);
    if (!n)
        return NULL;
    switch (n->type) {
    case XML_ELEMENT_NODE: case XML_ATTRIBUTE_NODE: return qname(e, n);
    case XML_TEXT_NODE: return js(e, "#text");
    case XML_CDATA_SECTION_NODE: return js(e, "#cdata-section");
    case XML_COMMENT_NODE: return js(e, "#comment");
    case XML_DOCUMENT_NODE: case XML_HTML_DOCUMENT_NODE: return js(e, "#document");
    case XML_DOCUMENT_FRAG_NODE: return js(e, "#document-fragment");
    default: return js(e, n->name);
    }
}
F(jstring, JNode, getNodeValueNative), jint h) {
    xmlNodePtr n = N(h);
    if (!n)
        return NULL;
    switch (n->type) {
    case XML_ATTRIBUTE_NODE: return jsfree(e, xmlNodeGetContent(n));
    case XML_TEXT_NODE: case XML_CDATA_SECTION_NODE: case XML_COMMENT_NODE: case XML_PI_NODE: return js(e, n->content);
    default: return NULL;
    }
}
F(jint, JNode, getParentNodeNative), jint h) {
    xmlNodePtr n = N(h);
    return n && n->type != XML_ATTRIBUTE_NODE ? hn(n->parent) : 0;
}
F(jint, JNode, getChildNodesNative), jint h) { return N(h) ? find(LIST, N(h), 0, NULL, NULL) : 0; }
F(jint, JNode, getFirstChildNative), jint h) { return N(h) ? hn(N(h)->children) : 0; }
F(jint, JNode, getLastChildNative), jint h) { return N(h) ? hn(N(h)->last) : 0; }
F(jint, JNode, getPreviousSiblingNative), jint h) {
    xmlNodePtr n = N(h);
    return n && n->type != XML_ATTRIBUTE_NODE ? hn(n->prev) : 0;
}
F(jint, JNode, getNextSiblingNative), jint h) {
    xmlNodePtr n = N(h);
    return n && n->type != XML_ATTRIBUTE_NODE ? hn(n->next) : 0;
}
F(jint, JNode, getAttributesNative), jint h) {
    xmlNodePtr n = N(h);
    return n && n->type == XML_ELEMENT_NODE ? find(MAP, n, 0, NULL, NULL) : 0;
}
F(jint, JNode, getOwnerDocumentNative), jint h) {
    xmlNodePtr n = N(h);
    return n && n->type != XML_DOCUMENT_NODE ? hn(n->doc) : 0;
}
F(jboolean, JNode, hasChildNodesNative), jint h) { return N(h) && N(h)->children; }
static int feature(JNIEnv *e, jstring feature, jstring version) {
    char *f = str(e, feature), *v = str(e, version);
    int r = f && ((!xmlStrcasecmp(BAD_CAST f, BAD_CAST "Core") || !xmlStrcasecmp(BAD_CAST f, BAD_CAST "XML"))
                      ? !v || !*v || !strcmp(v, "1.0") || !strcmp(v, "2.0")
                      : (!xmlStrcasecmp(BAD_CAST f, BAD_CAST "Events") || !xmlStrcasecmp(BAD_CAST f, BAD_CAST "UIEvents")
                         || !xmlStrcasecmp(BAD_CAST f, BAD_CAST "MouseEvents")) && (!v || !*v || !strcmp(v, "2.0")));
    free(f);
    free(v);
    return r;
}
F(jboolean, JNode, supportsNative), jint h, jstring f, jstring v) { return feature(e, f, v); }
static int named(xmlNodePtr n) { return n && (n->type == XML_ELEMENT_NODE || n->type == XML_ATTRIBUTE_NODE); }
F(jstring, JNode, getNamespaceURINative), jint h) { return named(N(h)) && N(h)->ns ? js(e, N(h)->ns->href) : NULL; }
F(jstring, JNode, getPrefixNative), jint h) { return named(N(h)) && N(h)->ns ? js(e, N(h)->ns->prefix) : NULL; }
F(jstring, JNode, getLocalNameNative), jint h) { return named(N(h)) ? js(e, N(h)->name) : NULL; }

/* Lists and maps */

F(jint, JNodeList, itemNative), jint h, jint i) {
    xmlNodePtr n;
    if (!is(h, LIST) || i < 0)
        return 0;
    listItem(h, i, &n);
    return hn(n);
}
F(jint, JNodeList, getLengthNative), jint h) {
    xmlNodePtr n;
    return is(h, LIST) ? listItem(h, -1, &n) : 0;
}

typedef struct { int i; void *hit; } Scan;
static void scanner(void *payload, void *data, const xmlChar *name) {
    Scan *s = data;
    if (s->i-- == 0)
        s->hit = payload;
}
static xmlHashTablePtr table(int h) {
    xmlDtdPtr d = tab[h - 1].p;
    return tab[h - 1].sub == 1 ? d->entities : d->notations;
}
static int mapHandle(int h, void *p) { return !p ? 0 : tab[h - 1].sub == 2 ? find(NOTE, p, 0, NULL, NULL) : hn(p); }
F(jint, JNamedNodeMap, getNamedItemNative), jint h, jstring name) {
    char *s = str(e, name);
    void *p = !is(h, MAP) || !s ? NULL : tab[h - 1].sub ? xmlHashLookup(table(h), BAD_CAST s) : attr(tab[h - 1].p, NULL, s, 0);
    free(s);
    return mapHandle(h, p);
}
F(jint, JNamedNodeMap, itemNative), jint h, jint i) {
    xmlAttrPtr a;
    Scan s = {i, NULL};
    if (!is(h, MAP) || i < 0)
        return 0;
    if (tab[h - 1].sub)
        xmlHashScan(table(h), scanner, &s);
    else
        for (a = ((xmlNodePtr)tab[h - 1].p)->properties; a && !s.hit; a = a->next)
            if (s.i-- == 0)
                s.hit = a;
    return mapHandle(h, s.hit);
}
F(jint, JNamedNodeMap, getLengthNative), jint h) {
    xmlAttrPtr a;
    int k = 0;
    if (!is(h, MAP))
        return 0;
    if (tab[h - 1].sub)
        return table(h) ? xmlHashSize(table(h)) : 0;
    for (a = ((xmlNodePtr)tab[h - 1].p)->properties; a; a = a->next)
        k++;
    return k;
}
F(jint, JNamedNodeMap, getNamedItemNSNative), jint h, jstring uri, jstring local) {
    char *u = str(e, uri), *l = str(e, local);
    int r = is(h, MAP) && !tab[h - 1].sub ? hn(attr(tab[h - 1].p, u, l, 1)) : 0;
    free(u);
    free(l);
    return r;
}

/* Documents */

F(jint, JDocument, getDoctypeNative), jint h) { return N(h) ? hn(xmlGetIntSubset((xmlDocPtr)N(h))) : 0; }
F(jint, JDocument, getImplementationNative), jint h) { return impl ? impl : (impl = add(IMPL, NULL)); }
F(jint, JDocument, getDocumentElementNative), jint h) { return N(h) ? hn(xmlDocGetRootElement((xmlDocPtr)N(h))) : 0; }
static int byTag(JNIEnv *e, int h, int sub, jstring a, jstring b) {
    char *s1 = str(e, a), *s2 = str(e, b);
    int r = N(h) ? find(LIST, N(h), sub, sub == 1 && !s1 ? "" : s1, sub == 2 && !s2 ? "" : s2) : 0;
    free(s1);
    free(s2);
    return r;
}
F(jint, JDocument, getElementsByTagNameNative), jint h, jstring name) { return byTag(e, h, 1, name, NULL); }
F(jint, JDocument, getElementsByTagNameNSNative), jint h, jstring uri, jstring local) { return byTag(e, h, 2, uri, local); }
F(jint, JDocument, getElementByIdNative), jint h, jstring id) {
    xmlNodePtr root = N(h), n;
    char *s = str(e, id);
    xmlAttrPtr a;
    for (n = root && s ? next(root, root) : NULL; n; n = next(n, root))
        if (n->type == XML_ELEMENT_NODE && (a = xmlHasNsProp(n, BAD_CAST "id", NULL))
            && a->children && !xmlStrcmp(a->children->content, BAD_CAST s))
            break;
    free(s);
    return hn(n);
}

/* Elements and attributes */

F(jstring, JElement, getTagNameNative), jint h) { return N(h) ? qname(e, N(h)) : NULL; }
F(jstring, JElement, getAttributeNative), jint h, jstring name) {
    char *s = str(e, name);
    xmlAttrPtr a = attr(N(h), NULL, s, 0);
    free(s);
    return a ? jsfree(e, xmlNodeGetContent((xmlNodePtr)a)) : js(e, "");
}
F(jint, JElement, getAttributeNodeNative), jint h, jstring name) {
    char *s = str(e, name);
    int r = hn(attr(N(h), NULL, s, 0));
    free(s);
    return r;
}
F(jstring, JElement, getAttributeNSNative), jint h, jstring uri, jstring local) {
    char *u = str(e, uri), *l = str(e, local);
    xmlAttrPtr a = attr(N(h), u, l, 1);
    free(u);
    free(l);
    return a ? jsfree(e, xmlNodeGetContent((xmlNodePtr)a)) : js(e, "");
}
F(jint, JElement, getAttributeNodeNSNative), jint h, jstring uri, jstring local) {
    char *u = str(e, uri), *l = str(e, local);
    int r = hn(attr(N(h), u, l, 1));
    free(u);
    free(l);
    return r;
}
F(jint, JElement, getElementsByTagNameNative), jint h, jstring name) { return byTag(e, h, 1, name, NULL); }
F(jint, JElement, getElementsByTagNameNSNative), jint h, jstring uri, jstring local) { return byTag(e, h, 2, uri, local); }

F(jstring, JAttr, getNameNative), jint h) { return N(h) ? qname(e, N(h)) : NULL; }
F(jboolean, JAttr, getSpecifiedNative), jint h) { return JNI_TRUE; }
F(jstring, JAttr, getValueNative), jint h) { return N(h) ? jsfree(e, xmlNodeGetContent(N(h))) : NULL; }
F(jint, JAttr, getOwnerElementNative), jint h) { return N(h) ? hn(N(h)->parent) : 0; }

/* Character data and processing instructions */

F(jstring, JCharacterData, getDataNative), jint h) { return N(h) ? js(e, N(h)->content) : NULL; }
F(jint, JCharacterData, getLengthNative), jint h) { return N(h) && N(h)->content ? xmlUTF8Strlen(N(h)->content) : 0; }
/* How many characters from off a count covers, or -1 after INDEX_SIZE_ERR when they lie outside the data. */
static int range(JNIEnv *e, xmlNodePtr n, int off, int count) {
    int len = n->content ? xmlUTF8Strlen(n->content) : 0;
    if (off < 0 || off > len || count < 0) {
        err(e, 1, "INDEX_SIZE_ERR");
        return -1;
    }
    return count > len - off ? len - off : count;
}
F(jstring, JCharacterData, substringDataNative), jint h, jint off, jint count) {
    int k = N(h) ? range(e, N(h), off, count) : -1;
    return k < 0 ? NULL : jsfree(e, xmlUTF8Strsub(N(h)->content ? N(h)->content : BAD_CAST "", off, k));
}
F(jstring, JProcessingInstruction, getTargetNative), jint h) { return N(h) ? js(e, N(h)->name) : NULL; }
F(jstring, JProcessingInstruction, getDataNative), jint h) { return N(h) ? js(e, N(h)->content) : NULL; }

/* Document types, entities, notations */

F(jstring, JDocumentType, getNameNative), jint h) { return N(h) ? js(e, N(h)->name) : NULL; }
F(jint, JDocumentType, getEntitiesNative), jint h) { return N(h) ? find(MAP, N(h), 1, NULL, NULL) : 0; }
F(jint, JDocumentType, getNotationsNative), jint h) { return N(h) ? find(MAP, N(h), 2, NULL, NULL) : 0; }
F(jstring, JDocumentType, getPublicIdNative), jint h) { return N(h) ? js(e, ((xmlDtdPtr)N(h))->ExternalID) : NULL; }
F(jstring, JDocumentType, getSystemIdNative), jint h) { return N(h) ? js(e, ((xmlDtdPtr)N(h))->SystemID) : NULL; }
F(jstring, JDocumentType, getInternalSubsetNative), jint h) {
    xmlNodePtr n;
    xmlBufferPtr b;
    jstring r;
    if (!N(h) || (!N(h)->children && !((xmlDtdPtr)N(h))->notations))
        return NULL;
    b = xmlBufferCreate();
    for (n = N(h)->children; n; n = n->next)
        xmlNodeDump(b, n->doc, n, 0, 0);
    if (((xmlDtdPtr)N(h))->notations)
        xmlDumpNotationTable(b, ((xmlDtdPtr)N(h))->notations);
    r = js(e, xmlBufferContent(b));
    xmlBufferFree(b);
    return r;
}
F(jstring, JEntity, getPublicIdNative), jint h) { return N(h) ? js(e, ((xmlEntityPtr)N(h))->ExternalID) : NULL; }
F(jstring, JEntity, getSystemIdNative), jint h) { return N(h) ? js(e, ((xmlEntityPtr)N(h))->SystemID) : NULL; }
F(jstring, JEntity, getNotationNameNative), jint h) {
    xmlEntityPtr n = (xmlEntityPtr)N(h);
    return n && n->etype == XML_EXTERNAL_GENERAL_UNPARSED_ENTITY ? js(e, n->content) : NULL;
}
F(jstring, JNotation, getPublicIdNative), jint h) { return is(h, NOTE) ? js(e, ((xmlNotationPtr)tab[h - 1].p)->PublicID) : NULL; }
F(jstring, JNotation, getSystemIdNative), jint h) { return is(h, NOTE) ? js(e, ((xmlNotationPtr)tab[h - 1].p)->SystemID) : NULL; }

/* SVG documents */

F(jstring, JSVGDocument, getTitleNative), jint h) {
    xmlNodePtr t = N(h) ? child(xmlDocGetRootElement((xmlDocPtr)N(h)), "title") : NULL;
    return t ? jsfree(e, xmlNodeGetContent(t)) : js(e, "");
}
F(jstring, JSVGDocument, getReferrerNative), jint h) { return NULL; }
F(jstring, JSVGDocument, getDomainNative), jint h) {
    xmlURIPtr u = N(h) ? xmlParseURI(S(((xmlDocPtr)N(h))->URL)) : NULL;
    jstring r = u ? js(e, u->server) : NULL;
    xmlFreeURI(u);
    return r;
}
F(jstring, JSVGDocument, getURLNative), jint h) { return N(h) ? js(e, ((xmlDocPtr)N(h))->URL) : NULL; }

/* Changing the tree. libxml2's add functions merge and free text nodes, so children are linked by hand. */

static void link(xmlNodePtr parent, xmlNodePtr n, xmlNodePtr ref) {
    xmlUnlinkNode(n);
    n->parent = parent;
    n->next = ref;
    n->prev = ref ? ref->prev : parent->last;
    if (n->prev)
        n->prev->next = n;
    else
        parent->children = n;
    if (ref)
        ref->prev = n;
    else
        parent->last = n;
    if (n->doc != parent->doc)
        xmlSetTreeDoc(n, parent->doc);
}

static void setText(xmlNodePtr n, const char *s) {
    while (n->children)
        xmlUnlinkNode(n->children);
    link(n, xmlNewDocText(n->doc, BAD_CAST s), NULL);
}

static xmlNsPtr ns(const char *uri, const char *qname, const char **local) {
    const char *colon = strchr(qname, ':');
    char *prefix = colon ? strndup(qname, colon - qname) : NULL;
    xmlNsPtr r = uri && *uri ? xmlNewNs(NULL, BAD_CAST uri, BAD_CAST prefix) : NULL;
    *local = colon ? colon + 1 : qname;
    free(prefix);
    return r;
}

static int insert(JNIEnv *e, int ph, int nh, int rh) {
    xmlNodePtr p = N(ph), n = N(nh), r = N(rh), a;
    if (!p || !n)
        return 0;
    if (rh && (!r || r->parent != p || r->type == XML_ATTRIBUTE_NODE)) {
        err(e, 8, "NOT_FOUND_ERR");
        return 0;
    }
    for (a = p; a; a = a->parent)
        if (a == n) {
            err(e, 3, "HIERARCHY_REQUEST_ERR");
            return 0;
        }
    if (n == r)
        return nh;
    if (n->type != XML_DOCUMENT_FRAG_NODE)
        link(p, n, r);
    while (n->type == XML_DOCUMENT_FRAG_NODE && n->children)
        link(p, n->children, r);
    return nh;
}
F(jint, JNode, insertBeforeNative), jint h, jint n, jint ref) { return insert(e, h, n, ref); }
F(jint, JNode, appendChildNative), jint h, jint n) { return insert(e, h, n, 0); }
F(jint, JNode, replaceChildNative), jint h, jint n, jint old) {
    if (!insert(e, h, n, old))
        return 0;
    if (n != old)
        xmlUnlinkNode(N(old));
    return old;
}
F(jint, JNode, removeChildNative), jint h, jint old) {
    if (!N(h) || !N(old) || N(old)->parent != N(h) || N(old)->type == XML_ATTRIBUTE_NODE) {
        err(e, 8, "NOT_FOUND_ERR");
        return 0;
    }
    xmlUnlinkNode(N(old));
    return old;
}
F(jint, JNode, cloneNodeNative), jint h, jboolean deep) { return N(h) ? hn(xmlDocCopyNode(N(h), N(h)->doc, deep ? 1 : 2)) : 0; }
static void normalize(xmlNodePtr n) {
    xmlNodePtr c = n->children, next;
    while (c) {
        next = c->next;
        if (c->type == XML_TEXT_NODE && next && next->type == XML_TEXT_NODE) {
            xmlNodeAddContent(c, next->content);
            xmlUnlinkNode(next);
            continue;
        }
        if (c->type == XML_TEXT_NODE && (!c->content || !*c->content))
            xmlUnlinkNode(c);
        else if (c->type == XML_ELEMENT_NODE)
            normalize(c);
        c = next;
    }
}
F(void, JNode, normalizeNative), jint h) {
    if (N(h))
        normalize(N(h));
}
F(void, JNode, setPrefixNative), jint h, jstring prefix) {
    char *s = str(e, prefix);
    if (named(N(h)) && N(h)->ns)
        N(h)->ns = xmlNewNs(NULL, N(h)->ns->href, BAD_CAST s);
    free(s);
}
F(void, JNode, setNodeValueNative), jint h, jstring value) {
    xmlNodePtr n = N(h);
    char *s = str(e, value);
    if (n && n->type == XML_ATTRIBUTE_NODE)
        setText(n, s ? s : "");
    else if (n && (n->type == XML_TEXT_NODE || n->type == XML_CDATA_SECTION_NODE || n->type == XML_COMMENT_NODE || n->type == XML_PI_NODE))
        xmlNodeSetContent(n, BAD_CAST s);
    free(s);
}

/* Creating nodes */

#define CREATE1(name, make) F(jint, JDocument, name), jint h, jstring a) { \
    xmlDocPtr d = (xmlDocPtr)N(h); char *s = str(e, a); int r = d && s ? hn(make) : 0; free(s); return r; }
CREATE1(createElementNative, xmlNewDocNode(d, NULL, BAD_CAST s, NULL))
CREATE1(createTextNodeNative, xmlNewDocText(d, BAD_CAST s))
CREATE1(createCommentNative, xmlNewDocComment(d, BAD_CAST s))
CREATE1(createCDATASectionNative, xmlNewCDataBlock(d, BAD_CAST s, strlen(s)))
CREATE1(createAttributeNative, xmlNewDocProp(d, BAD_CAST s, NULL))
CREATE1(createEntityReferenceNative, xmlNewReference(d, BAD_CAST s))
F(jint, JDocument, createDocumentFragmentNative), jint h) { return N(h) ? hn(xmlNewDocFragment((xmlDocPtr)N(h))) : 0; }
F(jint, JDocument, createProcessingInstructionNative), jint h, jstring target, jstring data) {
    char *t = str(e, target), *d = str(e, data);
    int r = N(h) && t ? hn(xmlNewDocPI((xmlDocPtr)N(h), BAD_CAST t, BAD_CAST d)) : 0;
    free(t);
    free(d);
    return r;
}
static int createNS(JNIEnv *e, int h, jstring uri, jstring qname, int element) {
    char *u = str(e, uri), *q = str(e, qname);
    const char *local;
    xmlNsPtr space = q ? ns(u, q, &local) : NULL;
    xmlNodePtr n = !N(h) || !q ? NULL : element ? xmlNewDocNode((xmlDocPtr)N(h), NULL, BAD_CAST local, NULL)
                                                : (xmlNodePtr)xmlNewDocProp((xmlDocPtr)N(h), BAD_CAST local, NULL);
    if (n)
        n->ns = space;
    free(u);
    free(q);
    return hn(n);
}
F(jint, JDocument, createElementNSNative), jint h, jstring uri, jstring qname) { return createNS(e, h, uri, qname, 1); }
F(jint, JDocument, createAttributeNSNative), jint h, jstring uri, jstring qname) { return createNS(e, h, uri, qname, 0); }
F(jint, JDocument, importNodeNative), jint h, jint n, jboolean deep) {
    return N(h) && N(n) ? hn(xmlDocCopyNode(N(n), (xmlDocPtr)N(h), deep ? 1 : 2)) : 0;
}

/* Attributes */

static void linkAttr(xmlNodePtr n, xmlAttrPtr a) {
    xmlAttrPtr last = n->properties;
    xmlUnlinkNode((xmlNodePtr)a);
    while (last && last->next)
        last = last->next;
    a->parent = n;
    a->prev = last;
    if (last)
        last->next = a;
    else
        n->properties = a;
    if (a->doc != n->doc)
        xmlSetTreeDoc((xmlNodePtr)a, n->doc);
}
/* Sets an attribute node on the element, answering the one it replaced (by qualified name, or by namespace). */
static int setNode(int h, int ah, int byNS) {
    xmlNodePtr n = N(h), a = N(ah);
    xmlAttrPtr old;
    char *q;
    if (!n || n->type != XML_ELEMENT_NODE || !a || a->type != XML_ATTRIBUTE_NODE)
        return 0;
    q = qn(a);
    old = byNS ? attr(n, a->ns ? S(a->ns->href) : NULL, S(a->name), 1) : attr(n, NULL, q, 0);
    free(q);
    if (old == (xmlAttrPtr)a)
        return 0;
    if (old)
        xmlUnlinkNode((xmlNodePtr)old);
    linkAttr(n, (xmlAttrPtr)a);
    return hn(old);
}
static int removeNode(JNIEnv *e, xmlAttrPtr a) {
    if (!a) {
        err(e, 8, "NOT_FOUND_ERR");
        return 0;
    }
    xmlUnlinkNode((xmlNodePtr)a);
    return hn(a);
}
F(void, JElement, setAttributeNative), jint h, jstring name, jstring value) {
    char *s = str(e, name), *v = str(e, value);
    xmlAttrPtr a = attr(N(h), NULL, s, 0);
    if (a)
        setText((xmlNodePtr)a, v ? v : "");
    else if (N(h) && s)
        xmlNewProp(N(h), BAD_CAST s, BAD_CAST v);
    free(s);
    free(v);
}
F(void, JElement, setAttributeNSNative), jint h, jstring uri, jstring qname, jstring value) {
    char *u = str(e, uri), *q = str(e, qname), *v = str(e, value);
    const char *local;
    xmlNsPtr space = q ? ns(u, q, &local) : NULL;
    xmlAttrPtr a = q ? attr(N(h), u, local, 1) : NULL;
    if (!a && q && N(h) && N(h)->type == XML_ELEMENT_NODE)
        linkAttr(N(h), a = xmlNewDocProp(N(h)->doc, BAD_CAST local, NULL));
    if (a) {
        a->ns = space;
        setText((xmlNodePtr)a, v ? v : "");
    }
    free(u);
    free(q);
    free(v);
}
F(void, JElement, removeAttributeNative), jint h, jstring name) {
    char *s = str(e, name);
    xmlAttrPtr a = attr(N(h), NULL, s, 0);
    if (a)
        xmlUnlinkNode((xmlNodePtr)a);
    free(s);
}
F(void, JElement, removeAttributeNSNative), jint h, jstring uri, jstring local) {
    char *u = str(e, uri), *l = str(e, local);
    xmlAttrPtr a = attr(N(h), u, l, 1);
    if (a)
        xmlUnlinkNode((xmlNodePtr)a);
    free(u);
    free(l);
}
F(jint, JElement, setAttributeNodeNative), jint h, jint a) { return setNode(h, a, 0); }
F(jint, JElement, setAttributeNodeNSNative), jint h, jint a) { return setNode(h, a, 1); }
F(jint, JElement, removeAttributeNodeNative), jint h, jint a) {
    return removeNode(e, N(h) && N(a) && N(a)->type == XML_ATTRIBUTE_NODE && N(a)->parent == N(h) ? (xmlAttrPtr)N(a) : NULL);
}
F(void, JAttr, setValueNative), jint h, jstring value) {
    char *v = str(e, value);
    if (N(h))
        setText(N(h), v ? v : "");
    free(v);
}
F(jint, JNamedNodeMap, setNamedItemNative), jint h, jint n) { return is(h, MAP) && !tab[h - 1].sub ? setNode(hn(tab[h - 1].p), n, 0) : 0; }
F(jint, JNamedNodeMap, setNamedItemNSNative), jint h, jint n) { return is(h, MAP) && !tab[h - 1].sub ? setNode(hn(tab[h - 1].p), n, 1) : 0; }
F(jint, JNamedNodeMap, removeNamedItemNative), jint h, jstring name) {
    char *s = str(e, name);
    int r = is(h, MAP) && !tab[h - 1].sub ? removeNode(e, attr(tab[h - 1].p, NULL, s, 0)) : 0;
    free(s);
    return r;
}
F(jint, JNamedNodeMap, removeNamedItemNSNative), jint h, jstring uri, jstring local) {
    char *u = str(e, uri), *l = str(e, local);
    int r = is(h, MAP) && !tab[h - 1].sub ? removeNode(e, attr(tab[h - 1].p, u, l, 1)) : 0;
    free(u);
    free(l);
    return r;
}

/* Character data */

/* Replaces count characters from off with arg. */
static void splice(JNIEnv *e, int h, int off, int count, jstring arg) {
    xmlNodePtr n = N(h);
    int k = n ? range(e, n, off, count) : -1, head;
    const xmlChar *c;
    char *s, *a;
    if (k < 0)
        return;
    c = n->content ? n->content : BAD_CAST "";
    a = str(e, arg);
    head = xmlUTF8Strsize(c, off);
    s = malloc(xmlStrlen(c) + (a ? strlen(a) : 0) + 1);
    memcpy(s, c, head);
    strcpy(s + head, a ? a : "");
    strcat(s, S(c + head + xmlUTF8Strsize(c + head, k)));
    xmlNodeSetContent(n, BAD_CAST s);
    free(s);
    free(a);
}
static void setData(JNIEnv *e, int h, jstring data) {
    char *s = str(e, data);
    if (N(h))
        xmlNodeSetContent(N(h), BAD_CAST s);
    free(s);
}
F(void, JCharacterData, setDataNative), jint h, jstring data) { setData(e, h, data); }
F(void, JCharacterData, appendDataNative), jint h, jstring arg) { splice(e, h, N(h) ? xmlUTF8Strlen(N(h)->content) : 0, 0, arg); }
F(void, JCharacterData, insertDataNative), jint h, jint off, jstring arg) { splice(e, h, off, 0, arg); }
F(void, JCharacterData, deleteDataNative), jint h, jint off, jint count) { splice(e, h, off, count, NULL); }
F(void, JCharacterData, replaceDataNative), jint h, jint off, jint count, jstring arg) { splice(e, h, off, count, arg); }
F(jint, JText, splitTextNative), jint h, jint off) {
    xmlNodePtr n = N(h), tail;
    xmlChar *head;
    int b;
    if (!n || range(e, n, off, 0) < 0)
        return 0;
    b = xmlUTF8Strsize(n->content, off);
    tail = n->type == XML_CDATA_SECTION_NODE ? xmlNewCDataBlock(n->doc, n->content + b, xmlStrlen(n->content + b))
                                             : xmlNewDocText(n->doc, n->content + b);
    head = xmlStrndup(n->content, b);
    xmlNodeSetContent(n, head);
    xmlFree(head);
    if (n->parent)
        link(n->parent, tail, n->next);
    return hn(tail);
}
F(void, JProcessingInstruction, setDataNative), jint h, jstring data) { setData(e, h, data); }

/* Style */

F(jint, JSVGElement, getStyleNative), jint h) { return N(h) ? find(STYLE, N(h), 0, NULL, NULL) : 0; }
F(void, JSVGCSSStyleDeclaration, setPropertyNative), jint h, jstring key, jstring value) {
    char *k = str(e, key), *v = str(e, value), *old, *decl, *out;
    xmlNodePtr n = is(h, STYLE) ? tab[h - 1].p : NULL;
    size_t kl;
    if (n && k) {
        old = (char *)xmlGetNoNsProp(n, BAD_CAST "style");
        out = calloc(1, (old ? strlen(old) : 0) + strlen(k) + (v ? strlen(v) : 0) + 3);
        kl = strlen(k);
        for (decl = old ? strtok(old, ";") : NULL; decl; decl = strtok(NULL, ";")) {
            while (*decl == ' ')
                decl++;
            if (*decl && !(strncmp(decl, k, kl) == 0 && strspn(decl + kl, " ") + decl + kl == strchr(decl, ':')))
                strcat(strcat(out, decl), ";");
        }
        strcat(strcat(strcat(out, k), ":"), v ? v : "");
        xmlSetProp(n, BAD_CAST "style", BAD_CAST out);
        xmlFree(old);
        free(out);
    }
    free(k);
    free(v);
}

/* DOM implementation */

F(jboolean, JDOMImplementation, hasFeatureNative), jint h, jstring f, jstring v) { return feature(e, f, v); }
F(jint, JDOMImplementation, createDocumentTypeNative), jint h, jstring qname, jstring pub, jstring sys) {
    char *q = str(e, qname), *p = str(e, pub), *s = str(e, sys);
    int r = hn(xmlCreateIntSubset(NULL, BAD_CAST q, BAD_CAST p, BAD_CAST s));
    free(q);
    free(p);
    free(s);
    return r;
}
F(jint, JDOMImplementation, createDocumentNative), jint h, jstring uri, jstring qname, jint type) {
    xmlDocPtr d = xmlNewDoc(BAD_CAST "1.0");
    int dh = hn(d), rh = createNS(e, dh, uri, qname, 1);
    xmlNodePtr dtd = N(type);
    if (!rh)
        return 0;
    xmlDocSetRootElement(d, N(rh));
    if (dtd && dtd->type == XML_DTD_NODE) {
        link((xmlNodePtr)d, dtd, d->children);
        d->intSubset = (xmlDtdPtr)dtd;
    }
    return dh;
}

/* SVG documents */

F(void, JSVGDocument, setTitleNative), jint h, jstring title) {
    xmlNodePtr root = N(h) ? xmlDocGetRootElement((xmlDocPtr)N(h)) : NULL, t = child(root, "title");
    char *s = str(e, title);
    if (root && !t) {
        t = xmlNewDocNode(root->doc, root->ns, BAD_CAST "title", NULL);
        link(root, t, root->children);
    }
    if (t)
        setText(t, s ? s : "");
    free(s);
}
static int redraws;
F(jint, JSVGDocument, suspend_1redrawNative), jint h, jint wait) { return ++redraws; }
F(void, JSVGDocument, unsuspend_1redrawNative), jint h, jint id) {}
F(void, JSVGDocument, unsuspend_1redraw_1allNative), jint h) {}

/* Events. Callbacks run Java that calls natives again, so only indices into the table are kept. */

typedef struct Listener {
    int node, capture;
    char *type, *js;
    jobject java;
    struct Listener *next;
} Listener;
static Listener *listeners;

static void listen(JNIEnv *e, int h, jstring type, jobject java, jstring js, jboolean capture) {
    Listener *l = calloc(1, sizeof(Listener)), **end = &listeners;
    l->node = h;
    l->capture = capture;
    l->type = str(e, type);
    l->js = str(e, js);
    l->java = java ? (*e)->NewGlobalRef(e, java) : NULL;
    while (*end)
        end = &(*end)->next;
    *end = l;
}
static void unlisten(JNIEnv *e, int h, jstring type, jobject java, jstring js, jboolean capture) {
    char *t = str(e, type), *f = str(e, js);
    Listener *l;
    for (l = listeners; l; l = l->next)
        if (l->node == h && l->capture == capture && t && !strcmp(l->type, t)
            && (java ? l->java && (*e)->IsSameObject(e, l->java, java) : l->js && f && !strcmp(l->js, f))) {
            l->node = 0;
            break;
        }
    free(t);
    free(f);
}
F(void, JNode, addEventListenerNative), jint h, jstring type, jobject l, jboolean c) { listen(e, h, type, l, NULL, c); }
F(void, JNode, addJSEventListenerNative), jint h, jstring type, jstring f, jboolean c) { listen(e, h, type, NULL, f, c); }
F(void, JNode, removeEventListenerNative), jint h, jstring type, jobject l, jboolean c) { unlisten(e, h, type, l, NULL, c); }
F(void, JNode, removeJSEventListenerNative), jint h, jstring type, jstring f, jboolean c) { unlisten(e, h, type, NULL, f, c); }

static const char *eventClass(const char *type) {
    static const char *mouse[] = {"click", "mousedown", "mouseup", "mouseover", "mousemove", "mouseout", NULL};
    static const char *key[] = {"keydown", "keyup", "keypress", NULL};
    const char **t;
    for (t = mouse; *t; t++)
        if (!strcmp(type, *t))
            return "MouseEvent";
    for (t = key; *t; t++)
        if (!strcmp(type, *t))
            return "KeyEvent";
    return "UIEvent";
}

static int newEvent(const char *type, int ui) {
    struct timeval now;
    int ev = add(EVENT, NULL);
    gettimeofday(&now, NULL);
    tab[ev - 1].s1 = strdup(type);
    tab[ev - 1].bubbles = tab[ev - 1].cancelable = ui && strcmp(eventClass(type), "UIEvent");
    tab[ev - 1].time = (jlong)now.tv_sec * 1000 + now.tv_usec / 1000;
    return ev;
}

/* Calls the listeners of one node in one phase, then, outside capture, its on<type> attribute. */
static void fire(JNIEnv *e, int ev, int h, int phase) {
    Listener *l;
    char *name, *cls = strdup(eventClass(tab[ev - 1].s1));
    xmlChar *script;
    tab[ev - 1].cur = h;
    tab[ev - 1].phase = phase;
    for (l = listeners; l && !(*e)->ExceptionCheck(e); l = l->next)
        if (l->node == h && l->capture == (phase == 1) && !strcmp(l->type, tab[ev - 1].s1)) {
            if (l->java)
                (*e)->CallBooleanMethod(e, peer, mid(e, "callJavaEventListener", "(ILjava/lang/String;Lorg/w3c/dom/events/EventListener;)Z"),
                                        ev, js(e, cls), l->java);
            else
                (*e)->CallBooleanMethod(e, peer, mid(e, "callJSEventListener", "(ILjava/lang/String;Ljava/lang/String;)Z"),
                                        ev, js(e, cls), js(e, l->js));
        }
    name = malloc(strlen(tab[ev - 1].s1) + 3);
    strcat(strcpy(name, "on"), tab[ev - 1].s1);
    script = phase != 1 && N(h) && N(h)->type == XML_ELEMENT_NODE ? xmlGetNoNsProp(N(h), BAD_CAST name) : NULL;
    if (script && !(*e)->ExceptionCheck(e))
        (*e)->CallBooleanMethod(e, peer, mid(e, "evaluateEventScript", "(IILjava/lang/String;Ljava/lang/String;)Z"),
                                h, ev, js(e, cls), js(e, script));
    xmlFree(script);
    free(name);
    free(cls);
}

/* Capture from the document down, the target, then bubbling up; false when a cancelable event was prevented. */
static jboolean dispatch(JNIEnv *e, int ev, int target) {
    xmlNodePtr n;
    int depth = 0, i, *path;
    if (!peer || !N(target) || !is(ev, EVENT))
        return JNI_FALSE;
    for (n = N(target)->parent; n; n = n->parent)
        depth++;
    path = malloc((depth + 1) * sizeof(int));
    for (i = 0, n = N(target)->parent; n; n = n->parent)
        path[i++] = hn(n);
    tab[ev - 1].target = target;
    tab[ev - 1].stopped = tab[ev - 1].prevented = 0;
    for (i = depth - 1; i >= 0 && !tab[ev - 1].stopped; i--)
        fire(e, ev, path[i], 1);
    if (!tab[ev - 1].stopped)
        fire(e, ev, target, 2);
    for (i = 0; i < depth && tab[ev - 1].bubbles && !tab[ev - 1].stopped; i++)
        fire(e, ev, path[i], 3);
    free(path);
    return !(tab[ev - 1].cancelable && tab[ev - 1].prevented);
}
F(jboolean, JNode, dispatchEventNative), jint h, jint ev) { return dispatch(e, ev, h); }

JNIEXPORT jboolean JNICALL Java_netscape_plugin_Plugin_handleEvent(JNIEnv *e, jobject o, jstring type, jstring id) {
    int ph = peerOf(e, o, 1), dh = tab[ph - 1].doc, target = tab[dh - 1].p ? Java_com_adobe_SVGView_JDocument_getElementByIdNative(e, o, dh, id) : 0;
    char *t = str(e, type);
    int ev = target && t ? newEvent(t, 1) : 0;
    free(t);
    return ev ? dispatch(e, ev, target) : JNI_FALSE;
}

/* Where the peer can get its window: each <script> in document order, then a load event at the root. */
static void run(JNIEnv *e, int dh) {
    xmlNodePtr n;
    xmlChar *script;
    if (!(*e)->CallBooleanMethod(e, peer, mid(e, "canGetWindow", "()Z")))
        return;
    for (n = tab[dh - 1].p; n && !(*e)->ExceptionCheck(e); n = next(n, tab[dh - 1].p))
        if (n->type == XML_ELEMENT_NODE && !strcmp(S(n->name), "script")) {
            script = xmlNodeGetContent(n);
            (*e)->CallBooleanMethod(e, peer, mid(e, "evaluateScript", "(Ljava/lang/String;)Z"), js(e, script));
            xmlFree(script);
        }
    if (tab[dh - 1].p && !(*e)->ExceptionCheck(e))
        dispatch(e, newEvent("load", 0), hn(xmlDocGetRootElement(tab[dh - 1].p)));
}

#define EV(type, name) JNIEXPORT type JNICALL Java_com_adobe_svg_events_JEvent_##name(JNIEnv *e, jobject o, jint h
EV(jstring, getTypeNative)) { return is(h, EVENT) ? js(e, tab[h - 1].s1) : NULL; }
EV(jint, getTargetNative)) { return is(h, EVENT) ? tab[h - 1].target : 0; }
EV(jint, getCurrentTargetNative)) { return is(h, EVENT) ? tab[h - 1].cur : 0; }
EV(jshort, getEventPhaseNative)) { return is(h, EVENT) ? tab[h - 1].phase : 0; }
EV(jboolean, getBubblesNative)) { return is(h, EVENT) && tab[h - 1].bubbles; }
EV(jboolean, getCancelableNative)) { return is(h, EVENT) && tab[h - 1].cancelable; }
EV(jlong, getTimeStampNative)) { return is(h, EVENT) ? tab[h - 1].time : 0; }
EV(void, stopPropagationNative)) {
    if (is(h, EVENT))
        tab[h - 1].stopped = 1;
}
EV(void, preventDefaultNative)) {
    if (is(h, EVENT))
        tab[h - 1].prevented = 1;
}
EV(void, initEventNative), jstring type, jboolean bubbles, jboolean cancelable) {
    if (!is(h, EVENT))
        return;
    tab[h - 1].s1 = str(e, type);
    tab[h - 1].bubbles = bubbles;
    tab[h - 1].cancelable = cancelable;
}
